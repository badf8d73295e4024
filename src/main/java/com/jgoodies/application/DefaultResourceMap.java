package com.jgoodies.application;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A {@link ResourceMap} backed by the resource bundle of its base name,
 * loaded through its class loader; without such a bundle every key is missing here.
 */
public final class DefaultResourceMap extends AbstractResourceMap {

    private final ResourceBundle bundle;


    public DefaultResourceMap(ResourceMap parent, String baseName, ClassLoader classLoader) {
        super(parent, baseName, classLoader);
        bundle = loadBundle(baseName, classLoader);
    }


    @Override
    public ResourceBundle getBundle() {
        return bundle;
    }


    private static ResourceBundle loadBundle(String baseName, ClassLoader classLoader) {
        try {
            return ResourceBundle.getBundle(baseName, Locale.getDefault(), classLoader);
        } catch (MissingResourceException e) {
            return null;
        }
    }

}
