package com.jgoodies.application;

import javax.swing.ActionMap;

/**
 * Creates the actions of the {@link Action}-annotated methods of a target.
 */
public interface ActionManager {

    ActionMap createActionMap(Object target, ResourceMap resourceMap);

}
