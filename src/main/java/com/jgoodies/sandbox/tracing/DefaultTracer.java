/*
 * Collects action, mouse and resource trace events in one lazily created singleton and returns
 * them as read-only views. Action and resource events are appended to lists in call order, while
 * mouse events are grouped by window name. Mouse presses arrive through a global AWT listener only
 * after installMouseTracing has been called, and recording can be paused through a bound property.
 * Each recorded press fires a PROPERTY_MOUSE_TRACES change so views such as MouseTraceGlassPane
 * can repaint.
 */
package com.jgoodies.sandbox.tracing;

import com.jgoodies.application.DefaultActionManager;
import com.jgoodies.application.ResourceMap;
import com.jgoodies.common.bean.Bean;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * The default tracer to trace action events, resource map events,
 * and mouse events.
 */
public final class DefaultTracer extends Bean implements ActionTracer, MouseTracer, ResourceTracer {

    /**
     * Bound property names fired by setMouseTracingEnabled and traceMouse respectively.
     */
    public static final String PROPERTY_MOUSE_TRACING_ENABLED = "mouseTracingEnabled";
    public static final String PROPERTY_MOUSE_TRACES          = "mouseTraces";

    /**
     * Created on the first getInstance call.
     */
    private static DefaultTracer instance;

    /**
     * Defaults to true, but no events arrive until installMouseTracing registers the AWT listener.
     */
    private boolean mouseTracingEnabled          = true;

    private final List<ActionTraceEvent>               actionTraceEvents = new LinkedList<ActionTraceEvent>();
    /**
     * Keyed by Window.getName(); presses in windows with a null name are never recorded.
     */
    private final Map<String, List<MouseTraceEvent>>   mouseTraceEvents  = new HashMap<String, List<MouseTraceEvent>>();
    private final List<ResourceMapTraceEvent>   resourceMapTraceEvents  = new LinkedList<ResourceMapTraceEvent>();
    private final List<ResourceKeyTraceEvent>   resourceKeyTraceEvents  = new LinkedList<ResourceKeyTraceEvent>();

    private DefaultTracer() {
    }

    public static DefaultTracer getInstance() {
        if (instance == null) {
            instance = new DefaultTracer();
        }
        return instance;
    }


    public static void installMouseTracing() {
        // Each call registers another handler, so calling it twice records every press twice.
        Toolkit.getDefaultToolkit().addAWTEventListener(new MouseTraceHandler(), AWTEvent.MOUSE_EVENT_MASK);
    }

    public static void installMouseTracingIfEnabledBySystemProperty() {
        // Reads the system property "mouse-tracing"; only the exact values "enabled" or "on"
        // install tracing, and a missing property leaves it off.
        String property = System.getProperty("mouse-tracing");
        if ("enabled".equals(property) || "on".equals(property)) {
            installMouseTracing();
        }
    }

    public boolean isMouseTracingEnabled() {
        return mouseTracingEnabled;
    }

    public void setMouseTracingEnabled(boolean enabled) {
        boolean oldValue = isMouseTracingEnabled();
        mouseTracingEnabled = enabled;
        firePropertyChange(PROPERTY_MOUSE_TRACING_ENABLED, oldValue, enabled);
    }

    // Action Tracing *****************************************************************************

    @Override
    public List<ActionTraceEvent> getActionTraceEvents() {
        // The view is live and read-only: later traces show up in it.
        return Collections.unmodifiableList(actionTraceEvents);
    }

    @Override
    public void traceActionCreated(Action action) {
        // Creation and request events carry -1 as duration because no execution time applies.
        actionTraceEvents.add(
            new ActionTraceEvent(
                    ActionTraceEvent.ActionTraceEventType.CREATED,
                    actionClassName(action),
                    actionName(action),
                    System.currentTimeMillis(),
                    -1L));
    }

    @Override
    public void traceActionRequested(Action action) {
        actionTraceEvents.add(
            new ActionTraceEvent(
                    ActionTraceEvent.ActionTraceEventType.REQUESTED,
                    actionClassName(action),
                    actionName(action),
                    System.currentTimeMillis(),
                    -1L));
    }

    @Override
    public void traceActionPerformed(Action action, ActionEvent e, long startTime, long endTime) {
        // Example: startTime 1000 and endTime 1250 record time 1000 and duration 250.
        actionTraceEvents.add(
            new ActionTraceEvent(
                    ActionTraceEvent.ActionTraceEventType.PERFORMED,
                    actionClassName(action),
                    actionName(action),
                    startTime,
                    endTime - startTime));
    }

    // Mouse Tracing ******************************************************************************

    @Override
    public List<MouseTraceEvent> getMouseTraceEvents(String windowName) {
        List<MouseTraceEvent> eventList = mouseTraceEvents.get(windowName);
        if (eventList == null) {
            // Unknown window names yield an immutable empty list rather than null, so callers can
            // iterate directly.
            return Collections.emptyList();
        } else {
            return Collections.unmodifiableList(eventList);
        }
    }

    @Override
    public void traceMouse(MouseEvent e) {
        if (!isMouseTracingEnabled()) {
            return;
        }
        Object source = e.getSource();
        // Only component sources can be mapped to a window; events from any other source are
        // dropped.
        if (!(source instanceof Component)) {
            return;
        }
        Component c = (Component) source;
        // A press on the window itself uses that window; otherwise the enclosing window is
        // searched, which yields null for a component not yet in a window.
        Window window = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
        String windowName;
        // The name is read only when a window exists; presses in unnamed windows are skipped and
        // fire nothing.
        if (window != null && ((windowName = window.getName()) != null)) {
            List<MouseTraceEvent> eventList = mouseTraceEvents.get(windowName);
            if (eventList == null) {
                eventList = new ArrayList<MouseTraceEvent>();
                mouseTraceEvents.put(windowName, eventList);
            }
            eventList.add( MouseTraceEvent.createFor( e));
            // Passes null for both values because the change is to the event lists as a whole;
            // listeners learn only that traces were added.
            firePropertyChange( PROPERTY_MOUSE_TRACES, null, null);
        }
    }

    // Resource Tracing ***************************************************************************


    @Override
    public List<ResourceMapTraceEvent> getResourceMapTraceEvents() {
        return Collections.unmodifiableList(resourceMapTraceEvents);
    }

    @Override
    public List<ResourceKeyTraceEvent> getResourceKeyTraceEvents() {
        return Collections.unmodifiableList(resourceKeyTraceEvents);
    }

    @Override
    public void traceResourceMapRequested(Class<?> type, long startTime, long endTime) {
        resourceMapTraceEvents.add( new ResourceMapTraceEvent( type, startTime, endTime));
    }

    @Override
    public void traceResourceKeyAccess(ResourceMap map, ResourceMap scope, String key, Class<?> valueType, long startTime, long endTime) {
        resourceKeyTraceEvents.add( new ResourceKeyTraceEvent(map, scope, key, valueType, startTime, endTime));
    }


    // Helper Code ********************************************************************************

    private static String actionClassName(Action action) {
        // Method-backed application actions are reported by the method's declaring class; any
        // other action by its own runtime class.
        if (action instanceof DefaultActionManager.DefaultApplicationAction) {
            DefaultActionManager.DefaultApplicationAction applicationAction = (DefaultActionManager.DefaultApplicationAction) action;
            return applicationAction.getMethod().getDeclaringClass().getName();
        } else {
            return action.getClass().getName();
        }
    }

    private static String actionName(Action action) {
        if (action instanceof DefaultActionManager.DefaultApplicationAction) {
            DefaultActionManager.DefaultApplicationAction applicationAction = (DefaultActionManager.DefaultApplicationAction) action;
            return applicationAction.getMethod().getName();
        } else {
            // Uses the action's NAME value, which is null when the action has none.
            return (String) action.getValue(Action.NAME);
        }
    }

    // **************************************************************************

    public static final class ActionStatistics {
        /**
         * The counters are package-private and updated by created, requested and performed;
         * performed also sums each run's duration, so the mean run time is totalDuration divided
         * by performed.
         */
        private final Action action;
        long created;
        long requested;
        long performed;
        long totalDuration;

        ActionStatistics(Action action) {
            this.action = action;
        }

        void created() {
            created++;
        }

        void requested() {
            requested++;
        }

        void performed(long duration) {
            performed++;
            totalDuration += duration;
        }

        public String displayString() {
            // Method-backed application actions show their method name; other actions show their
            // class name, unlike actionName, which uses Action.NAME.
            if (action instanceof DefaultActionManager.DefaultApplicationAction) {
                return ((DefaultActionManager.DefaultApplicationAction) action).getMethod().getName();
            } else {
                return action.getClass().getName();
            }
        }

    }

    // ****************************************************************************

    private static final class MouseTraceHandler implements AWTEventListener {

        @Override
        public void eventDispatched(AWTEvent event) {
            if (event instanceof MouseEvent) {
                MouseEvent me = (MouseEvent) event;
                // Only presses are traced, so one click is recorded once rather than as press,
                // release and click.
                if (me.getID() == MouseEvent.MOUSE_PRESSED) {
                    DefaultTracer.getInstance().traceMouse(me);
                }
            }
        }
    }

}
