/*
 * Declares recording and retrieval of two kinds of trace: requests for a class's resource map, and
 * reads of a single key within a map. Both event classes turn a start and end time into the start
 * time plus a duration when they are constructed.
 */
package com.jgoodies.sandbox.tracing;

import com.jgoodies.application.ResourceMap;

import java.util.List;

/**
 * A tracer to trace resource map requests and resource key accesses.
 */
public interface ResourceTracer {

    List<ResourceMapTraceEvent> getResourceMapTraceEvents();

    List<ResourceKeyTraceEvent> getResourceKeyTraceEvents();

    void traceResourceMapRequested(Class<?> type, long startTime, long endTime);

    void traceResourceKeyAccess(ResourceMap target, ResourceMap scope, String key, Class<?> valueType, long startTime, long endTime);

    // **************************************************************************

    final class ResourceMapTraceEvent {
        public final Class<?> type;
        public final long time;
        public final long duration;

        public ResourceMapTraceEvent(Class<?> type, long startTime, long endTime) {
            this.type = type;
            this.time = startTime;
            // Example: start 200 and end 215 give time 200 and duration 15.
            this.duration = endTime - startTime;
        }
    }

    final class ResourceKeyTraceEvent {
        public final String targetBaseName;
        public final String scopeBundleBaseName;
        public final String key;
        public final Class<?> valueType;
        public final long time;
        public final long duration;

        public ResourceKeyTraceEvent(ResourceMap target, ResourceMap scope, String key, Class<?> type, long startTime, long endTime) {
            // Only the base names are kept, not the maps; a null target or scope makes
            // construction fail with a NullPointerException.
            this.targetBaseName      = target.getBaseName();
            this.scopeBundleBaseName = scope.getBaseName();
            this.key = key;
            this.valueType = type;
            this.time = startTime;
            this.duration = endTime - startTime;
        }
    }

}
