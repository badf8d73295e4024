/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.common.internal;

import com.jgoodies.common.base.Strings;

import java.util.ResourceBundle;

/**
 * Reads strings from a ResourceBundle.
 */
public final class ResourceBundleAccessor implements StringResourceAccessor {

    private final ResourceBundle bundle;

    public ResourceBundleAccessor(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    /**
     * @throws java.util.MissingResourceException if the bundle lacks the key
     */
    @Override
    public String getString(String key, Object... args) {
        return Strings.get(bundle.getString(key), args);
    }

}
