/*
 * Hands out resource maps: one application map built with the manager, and one map per class,
 * created on first request and cached. Every class map has the application map as its parent, so
 * keys missing from a class's bundle fall back to the application bundle. clear empties only the
 * class cache.
 */
package com.jgoodies.application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A {@link ResourceManager} that creates one {@link DefaultResourceMap} per class, with the
 * base name {@code <package>.resources.<SimpleName>}, and caches it.
 */
public final class DefaultResourceManager implements ResourceManager {

    private static final String APPLICATION_BASE_NAME = "com.jgoodies.application.resources.Application";

    private final ResourceMap applicationMap =
            new DefaultResourceMap(null, APPLICATION_BASE_NAME, Application.class.getClassLoader());

    private final Map<Class<?>, ResourceMap> classMaps = new ConcurrentHashMap<Class<?>, ResourceMap>();


    // ResourceManager Implementation *****************************************

    @Override
    public ResourceMap getResourceMap() {
        return applicationMap;
    }


    @Override
    public ResourceMap getResourceMap(Class<?> type) {
        ResourceMap map = classMaps.get(type);
        if (map == null) {
            map = createResourceMap(type);
            classMaps.put(type, map);
        }
        return map;
    }


    @Override
    public void clear() {
        classMaps.clear();
    }


    // Helper Code ************************************************************

    private ResourceMap createResourceMap(Class<?> type) {
        String name = type.getName();
        // For com.x.Foo this gives com.x.resources.Foo; for a class in the default package it
        // gives resources.Foo.
        String baseName = name.substring(0, name.lastIndexOf('.') + 1) + "resources." + type.getSimpleName();
        return new DefaultResourceMap(applicationMap, baseName, type.getClassLoader());
    }

}
