/*
 * Resolves resource keys by walking from a scope map up through each parent and returning the
 * first bundle value found. Subclasses only supply the bundle. String and key stroke lookups both
 * funnel into the scoped getObject, which also parses string values when a KeyStroke is requested.
 */
package com.jgoodies.application;

import com.jgoodies.common.base.Strings;

import java.util.ResourceBundle;

import javax.swing.KeyStroke;

/**
 * A {@link ResourceMap} that resolves keys in the bundles of a scope and its parents;
 * all lookups go through {@link #getObject(String, Class)}.
 */
public abstract class AbstractResourceMap implements ResourceMap {

    private final ResourceMap parent;
    private final String baseName;
    private final ClassLoader classLoader;


    protected AbstractResourceMap(ResourceMap parent, String baseName, ClassLoader classLoader) {
        this.parent = parent;
        this.baseName = baseName;
        this.classLoader = classLoader;
    }


    // ResourceMap Implementation *********************************************

    @Override
    public ResourceMap getParent() {
        return parent;
    }


    @Override
    public String getBaseName() {
        return baseName;
    }


    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }


    @Override
    public String getResourceParentPath() {
        // Keeps the package part with its trailing dot and turns dots into slashes:
        // com.x.resources.Foo gives com/x/resources/, and a base name without a dot gives an empty
        // string since lastIndexOf returns -1.
        return baseName.substring(0, baseName.lastIndexOf('.') + 1).replace('.', '/');
    }


    @Override
    public String getString(String key, Object... args) {
        return Strings.get(getObject(key, String.class), args);
    }


    @Override
    public KeyStroke getKeyStroke(String key) {
        return getObject(key, KeyStroke.class);
    }


    @Override
    public <T> T getObject(String key, Class<T> type) {
        return getObject(this, key, type);
    }


    @Override
    public <T> T getObject(ResourceMap scope, String key, Class<T> type) {
        // The first map whose bundle holds the key wins, so a child's entry hides its parent's;
        // maps without a bundle are skipped, and a key found nowhere yields null.
        for (ResourceMap map = scope; map != null; map = map.getParent()) {
            ResourceBundle bundle = map.getBundle();
            if (bundle != null && bundle.containsKey(key)) {
                Object value = bundle.getObject(key);
                // Only strings requested as KeyStroke are converted, and a malformed one becomes
                // null; any other type mismatch makes type.cast throw ClassCastException.
                if (type == KeyStroke.class && value instanceof String) {
                    value = KeyStroke.getKeyStroke((String) value);
                }
                return type.cast(value);
            }
        }
        return null;
    }

}
