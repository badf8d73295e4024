/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.basics;

/**
 * The outcome of a dialog: whether it was cancelled, and the value chosen.
 *
 * @param <V> the type of the value
 */
public final class ReturnValue<V> {

    private final boolean cancelled;
    private final V value;


    public ReturnValue(boolean cancelled, V value) {
        this.cancelled = cancelled;
        this.value = value;
    }


    public boolean isCancelled() {
        return cancelled;
    }


    public V getValue() {
        return value;
    }

}
