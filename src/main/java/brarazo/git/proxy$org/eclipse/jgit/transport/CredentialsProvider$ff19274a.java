/*
 * Extends the credentials provider so any of its overridable methods can be supplied at run time
 * by a Clojure function kept in a map keyed by method name. Each method looks up its own name,
 * calls the function with this instance first and its arguments after, and unboxes the result.
 * With no entry it falls back to the superclass, or throws UnsupportedOperationException for the
 * abstract get, supports and isInteractive. The map must be installed with __initClojureFnMappings
 * before __updateClojureFnMappings is used.
 */
package brarazo.git.proxy$org.eclipse.jgit.transport;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.util.List;

import org.eclipse.jgit.transport.CredentialItem;
import org.eclipse.jgit.transport.CredentialsProvider;
import org.eclipse.jgit.transport.URIish;

public class CredentialsProvider$ff19274a extends CredentialsProvider implements IProxy {
    /**
     * Null until installed; RT.get on a null map yields null, so every method then takes its
     * fallback path. Volatile so a map set on one thread is seen by callers on others.
     */
    private volatile IPersistentMap __clojureFnMap;

    public void __initClojureFnMappings(IPersistentMap m) {
        __clojureFnMap = m;
    }

    public void __updateClojureFnMappings(IPersistentMap m) {
        // Merges m's entries into the current map, a new entry replacing one of the same name;
        // throws NullPointerException if no map was installed first.
        __clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
    }

    public IPersistentMap __getClojureFnMappings() {
        return __clojureFnMap;
    }

    public boolean get(URIish uri, List list) {
        IFn f = (IFn) RT.get(__clojureFnMap, "get");
        if (f != null) {
            // A function returning nil or a non-Boolean fails here with NullPointerException or
            // ClassCastException.
            return ((Boolean) f.invoke(this, uri, list)).booleanValue();
        }
        return super.get(uri, list);
    }

    public void reset(URIish uri) {
        IFn f = (IFn) RT.get(__clojureFnMap, "reset");
        if (f != null) {
            f.invoke(this, uri);
            return;
        }
        super.reset(uri);
    }

    public boolean equals(Object obj) {
        IFn f = (IFn) RT.get(__clojureFnMap, "equals");
        if (f != null) {
            return ((Boolean) f.invoke(this, obj)).booleanValue();
        }
        return super.equals(obj);
    }

    public String toString() {
        IFn f = (IFn) RT.get(__clojureFnMap, "toString");
        if (f != null) {
            return (String) f.invoke(this);
        }
        return super.toString();
    }

    public int hashCode() {
        IFn f = (IFn) RT.get(__clojureFnMap, "hashCode");
        if (f != null) {
            return ((Number) f.invoke(this)).intValue();
        }
        return super.hashCode();
    }

    public Object clone() throws CloneNotSupportedException {
        IFn f = (IFn) RT.get(__clojureFnMap, "clone");
        if (f != null) {
            return f.invoke(this);
        }
        return super.clone();
    }

    /**
     * Shares the "get" key with the List overload, and both pass three arguments, so one function
     * serves both and must tell them apart by the type of its third argument.
     */
    public boolean get(URIish uri, CredentialItem[] items) {
        IFn f = (IFn) RT.get(__clojureFnMap, "get");
        if (f != null) {
            return ((Boolean) f.invoke(this, uri, items)).booleanValue();
        }
        throw new UnsupportedOperationException("get");
    }

    public boolean supports(CredentialItem[] items) {
        IFn f = (IFn) RT.get(__clojureFnMap, "supports");
        if (f != null) {
            return ((Boolean) f.invoke(this, items)).booleanValue();
        }
        throw new UnsupportedOperationException("supports");
    }

    public boolean isInteractive() {
        IFn f = (IFn) RT.get(__clojureFnMap, "isInteractive");
        if (f != null) {
            return ((Boolean) f.invoke(this)).booleanValue();
        }
        throw new UnsupportedOperationException("isInteractive");
    }
}
