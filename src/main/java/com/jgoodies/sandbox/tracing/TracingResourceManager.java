/*
 * Decorates a ResourceManager so resource-map requests and per-key lookups are timed and reported
 * to a ResourceTracer. Class-keyed maps come back wrapped in a TracingResourceMap, whose object
 * lookups are timed and reported; the no-argument map is returned unwrapped, and its request is
 * reported with a null class. clear passes straight through to the delegate.
 */
package com.jgoodies.sandbox.tracing;

import com.jgoodies.application.AbstractResourceMap;
import com.jgoodies.application.ResourceManager;
import com.jgoodies.application.ResourceMap;

import java.util.ResourceBundle;

/**
 * Wraps created ResourceMaps to trace resource requests and responses.
 *
 */
public class TracingResourceManager implements ResourceManager {

    private final ResourceManager delegate;
    private final ResourceTracer tracer;


    public TracingResourceManager(ResourceManager delegate, ResourceTracer tracer) {
        this.delegate = delegate;
        this.tracer = tracer;
    }


    // ResourceManager Implementation *****************************************

    @Override
    public ResourceMap getResourceMap() {
        long startTime = System.currentTimeMillis();
        ResourceMap result = delegate.getResourceMap();
        long endTime = System.currentTimeMillis();
        // A null class marks the default map here; it is returned unwrapped, so its key lookups
        // are not traced.
        tracer.traceResourceMapRequested(null, startTime, endTime);
        return result;
    }


    @Override
    public ResourceMap getResourceMap(Class<?> key) {
        long startTime = System.currentTimeMillis();
        ResourceMap resourceMap = delegate.getResourceMap(key);
        long endTime = System.currentTimeMillis();
        tracer.traceResourceMapRequested(key, startTime, endTime);
        // Each call builds a new wrapper, so two requests for the same class return different
        // objects.
        return new TracingResourceMap(resourceMap, tracer);
    }


    @Override
    public void clear() {
        delegate.clear();
    }


    // Helper Code ************************************************************

    private static final class TracingResourceMap extends AbstractResourceMap {

        private final ResourceMap delegate;
        private final ResourceTracer tracer;


        private TracingResourceMap(ResourceMap delegate, ResourceTracer tracer) {
            // Copies the delegate's parent, base name and class loader; the parent passed on is
            // the delegate's own, not a tracing wrapper.
            super(delegate.getParent(), delegate.getBaseName(), delegate.getClassLoader());
            this.delegate = delegate;
            this.tracer = tracer;
        }


        // Overriding Template Methods ********************************************

        @Override
        public ResourceBundle getBundle() {
            return delegate.getBundle();
        }


        @Override
        public String getResourceParentPath() {
            return delegate.getResourceParentPath();
        }


        @Override
        public <T> T getObject(String key, Class<T> type) {
            // Uses the delegate as the scope, so a lookup through this wrapper is resolved and
            // reported as if it were made on the delegate.
            return getObject(delegate, key, type);
        }


        @Override
        public <T> T getObject(ResourceMap scope, String key, Class<T> type) {
            long startTime = System.currentTimeMillis();
            // Only the delegate lookup is timed; if it throws, nothing is reported.
            T result = delegate.getObject(scope, key, type);
            long endTime = System.currentTimeMillis();
            // Reported even when the result is null, together with the scope, key, requested type
            // and both times.
            tracer.traceResourceKeyAccess(delegate, scope, key, type, startTime, endTime);
            return result;
        }

    }

}
