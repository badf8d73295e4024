package com.jgoodies.application;

/**
 * Holds the application's resource manager and action manager,
 * both replaceable, e.g. by wrappers around the defaults.
 */
public final class ApplicationContext {

    private ResourceManager resourceManager = new DefaultResourceManager();
    private ActionManager actionManager = new DefaultActionManager();


    ApplicationContext() {
    }


    /** Returns the application's resource map from the current resource manager. */
    public ResourceMap getResourceMap() {
        return resourceManager.getResourceMap();
    }


    public ResourceManager getResourceManager() {
        return resourceManager;
    }


    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }


    public ActionManager getActionManager() {
        return actionManager;
    }


    public void setActionManager(ActionManager actionManager) {
        this.actionManager = actionManager;
    }

}
