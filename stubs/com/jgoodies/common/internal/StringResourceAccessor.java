/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.common.internal;

/**
 * Looks up localized strings by key.
 */
public interface StringResourceAccessor {

    /** Returns the string for the key, formatted with the args if any are given. */
    String getString(String key, Object... args);

}
