/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.common.internal;

import com.jgoodies.common.base.Preconditions;

/**
 * Reads strings through a StringResourceAccessor.
 */
public final class StringResourceAccess {

    private StringResourceAccess() {
        // Static methods only.
    }

    /**
     * @throws NullPointerException if no accessor is given
     */
    public static String getResourceString(StringResourceAccessor accessor, String key, Object... args) {
        Preconditions.checkNotNull(accessor, "The %1$s must not be null.", "resource accessor");
        return accessor.getString(key, args);
    }

}
