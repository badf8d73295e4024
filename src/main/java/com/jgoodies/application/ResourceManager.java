package com.jgoodies.application;

/**
 * Provides the application's resource map and the resource maps of classes.
 */
public interface ResourceManager {

    /** Returns the application's resource map. */
    ResourceMap getResourceMap();

    /** Returns the resource map of the given class; its parent is the application's map. */
    ResourceMap getResourceMap(Class<?> type);

    /** Forgets the class maps created so far. */
    void clear();

}
