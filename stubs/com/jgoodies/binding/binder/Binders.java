/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.binding.binder;

/**
 * Creates binders.
 */
public final class Binders {

    private Binders() {
        // Static methods only.
    }

    public static ObjectBinder binder() {
        return new ObjectBinder();
    }

}
