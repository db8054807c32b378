/*
 * Implements Bridge and Object's equals, hashCode, toString and clone by looking up a Clojure
 * function under the method's name in one volatile map. When a function is found, it is invoked
 * with this instance first, followed by any argument. The Object methods fall back to the
 * superclass when no function is mapped. The on* methods have no fallback, so an unmapped one
 * throws UnsupportedOperationException naming the method. The map is installed with
 * __initClojureFnMappings before __updateClojureFnMappings can extend it.
 */
package brarazo.builders.proxy$java.lang;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import brarazo.utils.Bridge;

public class Object$Bridge$e5d418b3 implements IProxy, Bridge {

    /**
     * Each call reads the field once, so a map swapped in by another thread is seen by the next
     * call without locking.
     */
    private volatile IPersistentMap __clojureFnMap;

    public void __initClojureFnMappings(IPersistentMap m) {
        __clojureFnMap = m;
    }

    public void __updateClojureFnMappings(IPersistentMap m) {
        // cons merges m's entries into the current map, so functions in m replace those with the
        // same name and the rest stay; the field must already hold a map, or this throws
        // NullPointerException.
        __clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
    }

    public IPersistentMap __getClojureFnMappings() {
        return __clojureFnMap;
    }

    public boolean equals(Object obj) {
        IFn f = (IFn) RT.get(__clojureFnMap, "equals");
        if (f != null) {
            return ((Boolean) f.invoke(this, obj)).booleanValue();
        } else
            return super.equals(obj);
    }

    public String toString() {
        IFn f = (IFn) RT.get(__clojureFnMap, "toString");
        if (f != null) {
            return (String) f.invoke(this);
        } else
            return super.toString();
    }

    public int hashCode() {
        IFn f = (IFn) RT.get(__clojureFnMap, "hashCode");
        if (f != null) {
            return ((Number) f.invoke(this)).intValue();
        } else
            return super.hashCode();
    }

    public Object clone() throws CloneNotSupportedException {
        IFn f = (IFn) RT.get(__clojureFnMap, "clone");
        if (f != null) {
            return f.invoke(this);
        } else
            return super.clone();
    }

    public Object onload() {
        IFn f = (IFn) RT.get(__clojureFnMap, "onload");
        if (f != null) {
            return f.invoke(this);
        } else
            throw new UnsupportedOperationException("onload");
    }

    public Object onchange() {
        IFn f = (IFn) RT.get(__clojureFnMap, "onchange");
        if (f != null) {
            return f.invoke(this);
        } else
            throw new UnsupportedOperationException("onchange");
    }

    public Object onautosave() {
        IFn f = (IFn) RT.get(__clojureFnMap, "onautosave");
        if (f != null) {
            return f.invoke(this);
        } else
            throw new UnsupportedOperationException("onautosave");
    }

    /**
     * input is passed through unchanged after this, and the function's result is returned without
     * a cast.
     */
    public Object onenter(Object input) {
        IFn f = (IFn) RT.get(__clojureFnMap, "onenter");
        if (f != null) {
            return f.invoke(this, input);
        } else
            throw new UnsupportedOperationException("onenter");
    }

}
