/*
 * Extends java.io.File so any of its overridable methods can be replaced at run time by a Clojure
 * function held in a map keyed by method name. Each method fetches its function with RT.get and
 * invokes it with this instance followed by its arguments, boxing primitives (booleans as
 * Boolean.TRUE or Boolean.FALSE, the long in setLastModified through Numbers.num), then casts or
 * unboxes the result to the declared type. With no entry the call goes to File's own
 * implementation, so an instance with no map, or an empty one, behaves as a plain File. Overloads
 * share one key ("list", "listFiles", "setWritable", "setReadable", "setExecutable"), so a single
 * function must accept every form used.
 */
package brarazo.projects.proxy$java.io;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;

public class File$ff19274a extends File implements IProxy {
    /**
     * Maps method-name strings to functions; null until __initClojureFnMappings runs, and since
     * RT.get of a null map gives null, every method then falls through to File. Volatile so a map
     * installed or replaced on one thread is seen by others without locking.
     */
    private volatile IPersistentMap __clojureFnMap;

    /**
     * Each constructor only passes its arguments to File; no function map is set here, so the path
     * is fixed by File and every method uses File's behaviour until __initClojureFnMappings runs.
     */
    public File$ff19274a(String path) {
        super(path);
    }

    public File$ff19274a(String parent, String child) {
        super(parent, child);
    }

    public File$ff19274a(File parent, String child) {
        super(parent, child);
    }

    public File$ff19274a(URI uri) {
        super(uri);
    }

    public void __initClojureFnMappings(IPersistentMap m) {
        __clojureFnMap = m;
    }

    public void __updateClojureFnMappings(IPersistentMap m) {
        // Builds a merged map rather than changing the old one: entries of m are added, replacing
        // same-named ones, and the field is reassigned. Requires a prior __initClojureFnMappings
        // call, otherwise cons on null throws NullPointerException.
        __clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
    }

    public IPersistentMap __getClojureFnMappings() {
        return __clojureFnMap;
    }

    /**
     * A replaced equals should stay consistent with a replaced hashCode, since hash-based
     * collections rely on the two agreeing.
     */
    public boolean equals(Object obj) {
        IFn f = (IFn) RT.get(__clojureFnMap, "equals");
        if (f != null) {
            return ((Boolean) f.invoke(this, obj)).booleanValue();
        }
        return super.equals(obj);
    }

    /**
     * String results are cast, not unboxed, so a function returning nil yields null here, whereas
     * a boolean method whose function returns nil throws NullPointerException when unboxing.
     */
    public String getName() {
        IFn f = (IFn) RT.get(__clojureFnMap, "getName");
        if (f != null) {
            return (String) f.invoke(this);
        }
        return super.getName();
    }

    public boolean setLastModified(long time) {
        IFn f = (IFn) RT.get(__clojureFnMap, "setLastModified");
        if (f != null) {
            // Numbers.num boxes the primitive long, so the function receives a Long; a call with
            // 5000L hands it the Long 5000.
            return ((Boolean) f.invoke(this, Numbers.num(time))).booleanValue();
        }
        return super.setLastModified(time);
    }

    public boolean setExecutable(boolean executable) {
        IFn f = (IFn) RT.get(__clojureFnMap, "setExecutable");
        if (f != null) {
            // Booleans are passed as the shared Boolean.TRUE or Boolean.FALSE instances; the
            // result must be a Boolean, as nil or another type fails when unboxed.
            return ((Boolean) f.invoke(this, executable ? Boolean.TRUE : Boolean.FALSE)).booleanValue();
        }
        return super.setExecutable(executable);
    }

    public boolean setReadable(boolean readable) {
        IFn f = (IFn) RT.get(__clojureFnMap, "setReadable");
        if (f != null) {
            return ((Boolean) f.invoke(this, readable ? Boolean.TRUE : Boolean.FALSE)).booleanValue();
        }
        return super.setReadable(readable);
    }

    public boolean createNewFile() throws IOException {
        IFn f = (IFn) RT.get(__clojureFnMap, "createNewFile");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        return super.createNewFile();
    }

    public boolean isAbsolute() {
        IFn f = (IFn) RT.get(__clojureFnMap, "isAbsolute");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        return super.isAbsolute();
    }

    public URI toURI() {
        IFn f = (IFn) RT.get(__clojureFnMap, "toURI");
        if (f != null) {
            return (URI) f.invoke(this);
        }
        return super.toURI();
    }

    public long getTotalSpace() {
        IFn f = (IFn) RT.get(__clojureFnMap, "getTotalSpace");
        if (f != null) {
            // Number.longValue accepts whatever numeric type the function returns: a Double 2.5E9
            // becomes 2500000000, and a fraction is truncated, so 3.9 becomes 3.
            return ((Number) f.invoke(this)).longValue();
        }
        return super.getTotalSpace();
    }

    public String getPath() {
        IFn f = (IFn) RT.get(__clojureFnMap, "getPath");
        if (f != null) {
            return (String) f.invoke(this);
        }
        return super.getPath();
    }

    public String getParent() {
        IFn f = (IFn) RT.get(__clojureFnMap, "getParent");
        if (f != null) {
            return (String) f.invoke(this);
        }
        return super.getParent();
    }

    public long getUsableSpace() {
        IFn f = (IFn) RT.get(__clojureFnMap, "getUsableSpace");
        if (f != null) {
            return ((Number) f.invoke(this)).longValue();
        }
        return super.getUsableSpace();
    }

    public boolean canExecute() {
        IFn f = (IFn) RT.get(__clojureFnMap, "canExecute");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        return super.canExecute();
    }

    public boolean mkdir() {
        IFn f = (IFn) RT.get(__clojureFnMap, "mkdir");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        return super.mkdir();
    }

    public File[] listFiles() {
        IFn f = (IFn) RT.get(__clojureFnMap, "listFiles");
        if (f != null) {
            // The cast needs a real File array, such as one built with into-array; a Clojure
            // vector or list returned here fails with ClassCastException.
            return (File[]) f.invoke(this);
        }
        return super.listFiles();
    }

    public String[] list() {
        IFn f = (IFn) RT.get(__clojureFnMap, "list");
        if (f != null) {
            // Shares the "list" key with list(FilenameFilter); the function is called with one
            // argument here and two there, so it needs both arities or the missing one throws
            // ArityException.
            return (String[]) f.invoke(this);
        }
        return super.list();
    }

    public File getAbsoluteFile() {
        IFn f = (IFn) RT.get(__clojureFnMap, "getAbsoluteFile");
        if (f != null) {
            return (File) f.invoke(this);
        }
        return super.getAbsoluteFile();
    }

    public boolean renameTo(File file) {
        IFn f = (IFn) RT.get(__clojureFnMap, "renameTo");
        if (f != null) {
            return ((Boolean) f.invoke(this, file)).booleanValue();
        }
        return super.renameTo(file);
    }

    public boolean mkdirs() {
        IFn f = (IFn) RT.get(__clojureFnMap, "mkdirs");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        return super.mkdirs();
    }

    public URL toURL() throws MalformedURLException {
        IFn f = (IFn) RT.get(__clojureFnMap, "toURL");
        if (f != null) {
            return (URL) f.invoke(this);
        }
        return super.toURL();
    }

    public boolean isFile() {
        IFn f = (IFn) RT.get(__clojureFnMap, "isFile");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        return super.isFile();
    }

    public long getFreeSpace() {
        IFn f = (IFn) RT.get(__clojureFnMap, "getFreeSpace");
        if (f != null) {
            return ((Number) f.invoke(this)).longValue();
        }
        return super.getFreeSpace();
    }

    public boolean setWritable(boolean writable) {
        IFn f = (IFn) RT.get(__clojureFnMap, "setWritable");
        if (f != null) {
            return ((Boolean) f.invoke(this, writable ? Boolean.TRUE : Boolean.FALSE)).booleanValue();
        }
        return super.setWritable(writable);
    }

    public boolean isHidden() {
        IFn f = (IFn) RT.get(__clojureFnMap, "isHidden");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        return super.isHidden();
    }

    public File getParentFile() {
        IFn f = (IFn) RT.get(__clojureFnMap, "getParentFile");
        if (f != null) {
            return (File) f.invoke(this);
        }
        return super.getParentFile();
    }

    /**
     * Any value the function returns is discarded; with no function, File registers the path for
     * deletion when the JVM exits.
     */
    public void deleteOnExit() {
        IFn f = (IFn) RT.get(__clojureFnMap, "deleteOnExit");
        if (f != null) {
            f.invoke(this);
            return;
        }
        super.deleteOnExit();
    }

    /**
     * java.io.File does not implement Cloneable, so without a "clone" function the fallback
     * Object.clone throws CloneNotSupportedException.
     */
    public Object clone() throws CloneNotSupportedException {
        IFn f = (IFn) RT.get(__clojureFnMap, "clone");
        if (f != null) {
            return f.invoke(this);
        }
        return super.clone();
    }

    public boolean isDirectory() {
        IFn f = (IFn) RT.get(__clojureFnMap, "isDirectory");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        return super.isDirectory();
    }

    public int hashCode() {
        IFn f = (IFn) RT.get(__clojureFnMap, "hashCode");
        if (f != null) {
            // Any Number is narrowed by intValue, keeping only its low 32 bits: a Long 4294967297
            // becomes 1.
            return ((Number) f.invoke(this)).intValue();
        }
        return super.hashCode();
    }

    public long lastModified() {
        IFn f = (IFn) RT.get(__clojureFnMap, "lastModified");
        if (f != null) {
            return ((Number) f.invoke(this)).longValue();
        }
        return super.lastModified();
    }

    public String getAbsolutePath() {
        IFn f = (IFn) RT.get(__clojureFnMap, "getAbsolutePath");
        if (f != null) {
            return (String) f.invoke(this);
        }
        return super.getAbsolutePath();
    }

    public boolean canWrite() {
        IFn f = (IFn) RT.get(__clojureFnMap, "canWrite");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        return super.canWrite();
    }

    public String toString() {
        IFn f = (IFn) RT.get(__clojureFnMap, "toString");
        if (f != null) {
            return (String) f.invoke(this);
        }
        return super.toString();
    }

    /**
     * Receives this and the filter under the same key as list(), so the one function must also
     * accept two arguments.
     */
    public String[] list(FilenameFilter filter) {
        IFn f = (IFn) RT.get(__clojureFnMap, "list");
        if (f != null) {
            return (String[]) f.invoke(this, filter);
        }
        return super.list(filter);
    }

    public boolean canRead() {
        IFn f = (IFn) RT.get(__clojureFnMap, "canRead");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        return super.canRead();
    }

    public File getCanonicalFile() throws IOException {
        IFn f = (IFn) RT.get(__clojureFnMap, "getCanonicalFile");
        if (f != null) {
            return (File) f.invoke(this);
        }
        return super.getCanonicalFile();
    }

    /**
     * Calls the "setWritable" function with three arguments where the one-flag overload passes
     * two, so the shared function needs both arities.
     */
    public boolean setWritable(boolean writable, boolean ownerOnly) {
        IFn f = (IFn) RT.get(__clojureFnMap, "setWritable");
        if (f != null) {
            return ((Boolean) f.invoke(this, writable ? Boolean.TRUE : Boolean.FALSE, ownerOnly ? Boolean.TRUE : Boolean.FALSE)).booleanValue();
        }
        return super.setWritable(writable, ownerOnly);
    }

    public long length() {
        IFn f = (IFn) RT.get(__clojureFnMap, "length");
        if (f != null) {
            return ((Number) f.invoke(this)).longValue();
        }
        return super.length();
    }

    public boolean exists() {
        IFn f = (IFn) RT.get(__clojureFnMap, "exists");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        return super.exists();
    }

    /**
     * This and listFiles(FilenameFilter) both call the "listFiles" function with two arguments, so
     * one function serves both and must check whether its second argument is a FileFilter or a
     * FilenameFilter.
     */
    public File[] listFiles(FileFilter fileFilter) {
        IFn f = (IFn) RT.get(__clojureFnMap, "listFiles");
        if (f != null) {
            return (File[]) f.invoke(this, fileFilter);
        }
        return super.listFiles(fileFilter);
    }

    public String getCanonicalPath() throws IOException {
        IFn f = (IFn) RT.get(__clojureFnMap, "getCanonicalPath");
        if (f != null) {
            return (String) f.invoke(this);
        }
        return super.getCanonicalPath();
    }

    public boolean setReadable(boolean readable, boolean ownerOnly) {
        IFn f = (IFn) RT.get(__clojureFnMap, "setReadable");
        if (f != null) {
            return ((Boolean) f.invoke(this, readable ? Boolean.TRUE : Boolean.FALSE, ownerOnly ? Boolean.TRUE : Boolean.FALSE)).booleanValue();
        }
        return super.setReadable(readable, ownerOnly);
    }

    public File[] listFiles(FilenameFilter filter) {
        IFn f = (IFn) RT.get(__clojureFnMap, "listFiles");
        if (f != null) {
            return (File[]) f.invoke(this, filter);
        }
        return super.listFiles(filter);
    }

    /**
     * The result is cast to Path; a function returning a File or a String instead fails with
     * ClassCastException.
     */
    public Path toPath() {
        IFn f = (IFn) RT.get(__clojureFnMap, "toPath");
        if (f != null) {
            return (Path) f.invoke(this);
        }
        return super.toPath();
    }

    public boolean delete() {
        IFn f = (IFn) RT.get(__clojureFnMap, "delete");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        return super.delete();
    }

    public int compareTo(File file) {
        IFn f = (IFn) RT.get(__clojureFnMap, "compareTo");
        if (f != null) {
            // The result is narrowed with intValue, so only the low 32 bits survive: a Long
            // 4294967296 becomes 0, reporting equal, and 4294967295 becomes -1, so the function
            // should return a small value whose sign carries the order.
            return ((Number) f.invoke(this, file)).intValue();
        }
        return super.compareTo(file);
    }

    /**
     * Shares the "setExecutable" key with the one-flag overload; here the function gets this, the
     * flag and ownerOnly.
     */
    public boolean setExecutable(boolean executable, boolean ownerOnly) {
        IFn f = (IFn) RT.get(__clojureFnMap, "setExecutable");
        if (f != null) {
            return ((Boolean) f.invoke(this, executable ? Boolean.TRUE : Boolean.FALSE, ownerOnly ? Boolean.TRUE : Boolean.FALSE)).booleanValue();
        }
        return super.setExecutable(executable, ownerOnly);
    }

    /**
     * When a function is present, File's own method is skipped entirely, so permissions change
     * only if the function changes them itself.
     */
    public boolean setReadOnly() {
        IFn f = (IFn) RT.get(__clojureFnMap, "setReadOnly");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        return super.setReadOnly();
    }
}
