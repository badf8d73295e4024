package com.jgoodies.application;

/**
 * The application singleton, created on first use; gives access to its {@link ApplicationContext}.
 */
public final class Application {

    private static Application instance;

    private final ApplicationContext context = new ApplicationContext();


    private Application() {
    }


    public static synchronized Application getInstance() {
        if (instance == null) {
            instance = new Application();
        }
        return instance;
    }


    public ApplicationContext getContext() {
        return context;
    }


    /** Returns the resource map of the given class from the context's current resource manager. */
    public static ResourceMap getResourceMap(Class<?> type) {
        return getInstance().getContext().getResourceManager().getResourceMap(type);
    }

}
