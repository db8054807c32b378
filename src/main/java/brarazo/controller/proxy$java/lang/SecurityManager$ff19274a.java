/*
 * Routes the SecurityManager checks and queries through a map of Clojure functions keyed by method
 * name, so replacing the map changes how a live instance behaves. Each override reads the volatile
 * map once and looks up its own name. If a function is present, it is called with this instance
 * followed by the arguments, with primitives boxed; otherwise the call defers to SecurityManager.
 * __initClojureFnMappings must run before __updateClojureFnMappings. Overloads share one key, so a
 * single function serves every arity of that name.
 */
package brarazo.controller.proxy$java.lang;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.io.FileDescriptor;
import java.net.InetAddress;
import java.security.Permission;

public class SecurityManager$ff19274a extends SecurityManager implements
        IProxy {
    /**
     * Each override reads this once per call, so one call never mixes functions from two maps, and
     * a map swapped in by another thread is seen by the next check without locking.
     */
    private volatile IPersistentMap __clojureFnMap;

    public void __initClojureFnMappings(IPersistentMap m) {
        __clojureFnMap = m;
    }

    /**
     * Merges m into the current map with cons, so entries in m replace functions of the same name
     * while the others stay; calling this before __initClojureFnMappings dereferences a null field
     * and throws NullPointerException.
     */
    public void __updateClojureFnMappings(IPersistentMap m) {
        __clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
    }

    public IPersistentMap __getClojureFnMappings() {
        return __clojureFnMap;
    }

    /**
     * A mapped equals must return a Boolean: any other type fails the cast with
     * ClassCastException, and nil fails on unboxing with NullPointerException.
     */
    public boolean equals(Object obj) {
        IFn f = (IFn) RT.get(__clojureFnMap, "equals");
        if (f != null) {
            return ((Boolean) f.invoke(this, obj)).booleanValue();
        } else
            return super.equals(obj);
    }

    /**
     * The Number cast followed by intValue accepts any numeric result, so a Long 3 becomes 3; a
     * value beyond int range keeps only its low 32 bits, so 4294967297 becomes 1.
     */
    public int classLoaderDepth() {
        IFn f = (IFn) RT.get(__clojureFnMap, "classLoaderDepth");
        if (f != null) {
            return ((Number) f.invoke(this)).intValue();
        } else
            return super.classLoaderDepth();
    }

    /**
     * All three checkRead overloads look up this same key, so one function must accept each form:
     * (this, file, context) here, and (this, file) and (this, fd) below.
     */
    public void checkRead(String file, Object context) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkRead");
        if (f != null) {
            // The result is discarded: a mapped check refuses only by throwing, and if it returns
            // normally the operation proceeds without super.checkRead.
            f.invoke(this, file, context);
            return;
        } else
            super.checkRead(file, context);
    }

    public Object getSecurityContext() {
        IFn f = (IFn) RT.get(__clojureFnMap, "getSecurityContext");
        if (f != null) {
            return f.invoke(this);
        } else
            return super.getSecurityContext();
    }

    /**
     * Shares the checkAccess key with the Thread overload below, so the function can tell the two
     * apart only by whether its argument is a ThreadGroup or a Thread.
     */
    public void checkAccess(ThreadGroup group) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkAccess");
        if (f != null) {
            f.invoke(this, group);
            return;
        } else
            super.checkAccess(group);
    }

    public boolean getInCheck() {
        IFn f = (IFn) RT.get(__clojureFnMap, "getInCheck");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        } else
            return super.getInCheck();
    }

    public void checkAccess(Thread thread) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkAccess");
        if (f != null) {
            f.invoke(this, thread);
            return;
        } else
            super.checkAccess(thread);
    }

    public void checkWrite(String file) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkWrite");
        if (f != null) {
            f.invoke(this, file);
            return;
        } else
            super.checkWrite(file);
    }

    public void checkRead(String file) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkRead");
        if (f != null) {
            f.invoke(this, file);
            return;
        } else
            super.checkRead(file);
    }

    public void checkPrintJobAccess() {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkPrintJobAccess");
        if (f != null) {
            f.invoke(this);
            return;
        } else
            super.checkPrintJobAccess();
    }

    public void checkPropertiesAccess() {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkPropertiesAccess");
        if (f != null) {
            f.invoke(this);
            return;
        } else
            super.checkPropertiesAccess();
    }

    /**
     * The result is cast to ClassLoader, and a nil result reaches the caller as null.
     */
    public ClassLoader currentClassLoader() {
        IFn f = (IFn) RT.get(__clojureFnMap, "currentClassLoader");
        if (f != null) {
            return (ClassLoader) f.invoke(this);
        } else
            return super.currentClassLoader();
    }

    /**
     * port is boxed with Integer.valueOf, so the function receives something like (this,
     * "localhost", 8080, context); the two-argument checkConnect further down uses the same key
     * with one argument fewer.
     */
    public void checkConnect(String host, int port, Object context) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkConnect");
        if (f != null) {
            f.invoke(this, host, Integer.valueOf(port), context);
            return;
        } else
            super.checkConnect(host, port, context);
    }

    /**
     * Answers through its return value, so a mapped function reports its decision as a Boolean; a
     * nil result throws NullPointerException on unboxing.
     */
    public boolean checkTopLevelWindow(Object window) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkTopLevelWindow");
        if (f != null) {
            return ((Boolean) f.invoke(this, window)).booleanValue();
        } else
            return super.checkTopLevelWindow(window);
    }

    /**
     * status is boxed, so an exit with code 1 reaches the function as (this, Integer 1); to stop
     * the exit, the function has to throw.
     */
    public void checkExit(int status) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkExit");
        if (f != null) {
            f.invoke(this, Integer.valueOf(status));
            return;
        } else
            super.checkExit(status);
    }

    public void checkLink(String lib) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkLink");
        if (f != null) {
            f.invoke(this, lib);
            return;
        } else
            super.checkLink(lib);
    }

    /**
     * Uses the same Number-to-int narrowing as classLoaderDepth, with the class name string as the
     * only argument after this.
     */
    public int classDepth(String name) {
        IFn f = (IFn) RT.get(__clojureFnMap, "classDepth");
        if (f != null) {
            return ((Number) f.invoke(this, name)).intValue();
        } else
            return super.classDepth(name);
    }

    /**
     * Shares the checkWrite key with checkWrite(String), so the function's second argument is
     * either a String or a FileDescriptor.
     */
    public void checkWrite(FileDescriptor fd) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkWrite");
        if (f != null) {
            f.invoke(this, fd);
            return;
        } else
            super.checkWrite(fd);
    }

    public void checkExec(String cmd) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkExec");
        if (f != null) {
            f.invoke(this, cmd);
            return;
        } else
            super.checkExec(cmd);
    }

    public void checkAccept(String host, int port) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkAccept");
        if (f != null) {
            f.invoke(this, host, Integer.valueOf(port));
            return;
        } else
            super.checkAccept(host, port);
    }

    public void checkMulticast(InetAddress address) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkMulticast");
        if (f != null) {
            f.invoke(this, address);
            return;
        } else
            super.checkMulticast(address);
    }

    public void checkRead(FileDescriptor fd) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkRead");
        if (f != null) {
            f.invoke(this, fd);
            return;
        } else
            super.checkRead(fd);
    }

    public void checkPropertyAccess(String key) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkPropertyAccess");
        if (f != null) {
            f.invoke(this, key);
            return;
        } else
            super.checkPropertyAccess(key);
    }

    /**
     * Whatever the mapped function returns is passed back without a cast; without a function, the
     * inherited clone is used.
     */
    public Object clone() throws CloneNotSupportedException {
        IFn f = (IFn) RT.get(__clojureFnMap, "clone");
        if (f != null) {
            return f.invoke(this);
        } else
            return super.clone();
    }

    public void checkSystemClipboardAccess() {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkSystemClipboardAccess");
        if (f != null) {
            f.invoke(this);
            return;
        } else
            super.checkSystemClipboardAccess();
    }

    /**
     * Mapped separately from equals, so mapping only one of the two leaves the other with its
     * inherited behaviour.
     */
    public int hashCode() {
        IFn f = (IFn) RT.get(__clojureFnMap, "hashCode");
        if (f != null) {
            return ((Number) f.invoke(this)).intValue();
        } else
            return super.hashCode();
    }

    public void checkDelete(String file) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkDelete");
        if (f != null) {
            f.invoke(this, file);
            return;
        } else
            super.checkDelete(file);
    }

    public String toString() {
        IFn f = (IFn) RT.get(__clojureFnMap, "toString");
        if (f != null) {
            return (String) f.invoke(this);
        } else
            return super.toString();
    }

    /**
     * ttl is boxed with Byte.valueOf, so the function gets a Byte; it shares the checkMulticast
     * key with the one-argument overload.
     */
    public void checkMulticast(InetAddress address, byte ttl) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkMulticast");
        if (f != null) {
            f.invoke(this, address, Byte.valueOf(ttl));
            return;
        } else
            super.checkMulticast(address, ttl);
    }

    public void checkPackageDefinition(String pkg) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkPackageDefinition");
        if (f != null) {
            f.invoke(this, pkg);
            return;
        } else
            super.checkPackageDefinition(pkg);
    }

    /**
     * A result that is not a ThreadGroup fails the cast with ClassCastException.
     */
    public ThreadGroup getThreadGroup() {
        IFn f = (IFn) RT.get(__clojureFnMap, "getThreadGroup");
        if (f != null) {
            return (ThreadGroup) f.invoke(this);
        } else
            return super.getThreadGroup();
    }

    public void checkAwtEventQueueAccess() {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkAwtEventQueueAccess");
        if (f != null) {
            f.invoke(this);
            return;
        } else
            super.checkAwtEventQueueAccess();
    }

    public boolean inClassLoader() {
        IFn f = (IFn) RT.get(__clojureFnMap, "inClassLoader");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        } else
            return super.inClassLoader();
    }

    /**
     * Both checkPermission overloads share this key: the function is called with (this,
     * permission) here and with (this, permission, context) below, so it must accept both arities.
     */
    public void checkPermission(Permission permission) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkPermission");
        if (f != null) {
            f.invoke(this, permission);
            return;
        } else
            super.checkPermission(permission);
    }

    public void checkPackageAccess(String pkg) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkPackageAccess");
        if (f != null) {
            f.invoke(this, pkg);
            return;
        } else
            super.checkPackageAccess(pkg);
    }

    public void checkCreateClassLoader() {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkCreateClassLoader");
        if (f != null) {
            f.invoke(this);
            return;
        } else
            super.checkCreateClassLoader();
    }

    public void checkConnect(String host, int port) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkConnect");
        if (f != null) {
            f.invoke(this, host, Integer.valueOf(port));
            return;
        } else
            super.checkConnect(host, port);
    }

    public void checkPermission(Permission permission, Object context) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkPermission");
        if (f != null) {
            f.invoke(this, permission, context);
            return;
        } else
            super.checkPermission(permission, context);
    }

    /**
     * Cast to the raw Class type, and a nil result comes back as null.
     */
    public Class currentLoadedClass() {
        IFn f = (IFn) RT.get(__clojureFnMap, "currentLoadedClass");
        if (f != null) {
            return (Class) f.invoke(this);
        } else
            return super.currentLoadedClass();
    }

    public void checkSetFactory() {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkSetFactory");
        if (f != null) {
            f.invoke(this);
            return;
        } else
            super.checkSetFactory();
    }

    /**
     * The Boolean answer is converted as in equals.
     */
    public boolean inClass(String name) {
        IFn f = (IFn) RT.get(__clojureFnMap, "inClass");
        if (f != null) {
            return ((Boolean) f.invoke(this, name)).booleanValue();
        } else
            return super.inClass(name);
    }

    public void checkSecurityAccess(String target) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkSecurityAccess");
        if (f != null) {
            f.invoke(this, target);
            return;
        } else
            super.checkSecurityAccess(target);
    }

    /**
     * {@code which} is boxed to an Integer. The superclass is skipped entirely when this is mapped.
     */
    public void checkMemberAccess(Class clazz, int which) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkMemberAccess");
        if (f != null) {
            f.invoke(this, clazz, Integer.valueOf(which));
            return;
        } else
            super.checkMemberAccess(clazz, which);
    }

    /**
     * The function must return an actual Class array; a Clojure vector of classes would fail the
     * cast with ClassCastException.
     */
    public Class[] getClassContext() {
        IFn f = (IFn) RT.get(__clojureFnMap, "getClassContext");
        if (f != null) {
            return (Class[]) f.invoke(this);
        } else
            return super.getClassContext();
    }

    /**
     * port arrives as an Integer; as with the other void checks, the result is ignored and only a
     * thrown exception refuses the listen.
     */
    public void checkListen(int port) {
        IFn f = (IFn) RT.get(__clojureFnMap, "checkListen");
        if (f != null) {
            f.invoke(this, Integer.valueOf(port));
            return;
        } else
            super.checkListen(port);
    }

}
