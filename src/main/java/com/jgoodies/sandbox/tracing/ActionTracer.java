/*
 * Declares a recorder for three moments in a Swing Action's life (creation, request and execution)
 * and a getter for the recorded events. Each ActionTraceEvent is an immutable record of event
 * type, action class name, action name, timestamp and duration.
 */
package com.jgoodies.sandbox.tracing;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

/**
 * A tracer to trace action events.
 */
public interface ActionTracer {

    List<ActionTraceEvent> getActionTraceEvents();


    void traceActionCreated(Action action);

    void traceActionRequested(Action action);

    /**
     * startTime and endTime bracket the action's execution; DefaultTracer stores startTime and
     * their difference.
     */
    void traceActionPerformed(Action action, ActionEvent e, long startTime, long endTime);

    // **************************************************************************

    final class ActionTraceEvent {
        public final ActionTraceEventType type;
        public final String actionClassName;
        public final String actionName;
        public final long time;
        /**
         * DefaultTracer stores -1 here for CREATED and REQUESTED events, which have no execution
         * time.
         */
        public final long duration;

        public enum ActionTraceEventType {
            CREATED, REQUESTED, PERFORMED
        }

        public ActionTraceEvent(ActionTraceEventType type, String actionClassName, String actionName, long time, long duration) {
            this.type = type;
            this.actionClassName = actionClassName;
            this.actionName = actionName;
            this.time = time;
            this.duration = duration;
        }

    }
}
