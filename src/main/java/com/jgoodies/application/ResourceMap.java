package com.jgoodies.application;

import java.util.ResourceBundle;

import javax.swing.KeyStroke;

/**
 * Provides the resources of a resource bundle, falling back to a parent map
 * for keys the bundle lacks.
 */
public interface ResourceMap {

    /**
     * Returns the string for the key, formatted with the arguments if any;
     * {@code null} if neither this map nor its parents hold the key.
     */
    String getString(String key, Object... args);

    /** Returns the key stroke for the key; {@code null} where missing. */
    KeyStroke getKeyStroke(String key);

    ResourceMap getParent();

    String getBaseName();

    ClassLoader getClassLoader();

    /** Returns the bundle of this map's base name; {@code null} if there is none. */
    ResourceBundle getBundle();

    /** Returns the base name's package as a path, e.g. {@code "com/x/resources/"}. */
    String getResourceParentPath();

    /** Looks up the key with this map as scope. */
    <T> T getObject(String key, Class<T> type);

    /**
     * Looks up the key in the scope's bundle and then up the scope's parent chain,
     * and converts the value to the given type; {@code null} where missing.
     */
    <T> T getObject(ResourceMap scope, String key, Class<T> type);

}
