/*
 * Decorates another ActionManager so that every ActionMap it creates reports to an ActionTracer.
 * Each delegate map is copied into a TracingActionMap, which reports each action once when the map
 * is built, reports each lookup, and returns TracingAction wrappers that time actionPerformed.
 */
package com.jgoodies.sandbox.tracing;

import com.jgoodies.application.ActionManager;
import com.jgoodies.application.ResourceMap;
import com.jgoodies.jsdl.common.internal.WrappedAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * Wraps created ActionMaps to trace action requests and responses.
 *
 */
public class TracingActionManager implements ActionManager {

    private final ActionManager delegate;
    private final ActionTracer tracer;

    public TracingActionManager(ActionManager delegate, ActionTracer tracer) {
        this.delegate = delegate;
        this.tracer = tracer;
    }

    // ActionManager Implementation *******************************************

    @Override
    public ActionMap createActionMap(Object actionTarget, ResourceMap resourceMap) {
        // The delegate builds the real actions; this class only wraps the finished map.
        ActionMap map = delegate.createActionMap(actionTarget, resourceMap);
        return new TracingActionMap(tracer, map);
    }


    // Helper Classes *********************************************************

    private static final class TracingAction extends WrappedAction {

        private final ActionTracer tracer;

        TracingAction(ActionTracer tracer, Action delegate) {
            super(delegate);
            this.tracer = tracer;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Times are wall-clock milliseconds; if the delegate throws, the exception propagates
            // and no trace is recorded.
            long startTime = System.currentTimeMillis();
            delegateActionPerformed(e);
            long endTime = System.currentTimeMillis();
            // The unwrapped action is reported; start 1000 and end 1015, for example, record a 15
            // ms run.
            tracer.traceActionPerformed(getDelegate(), e, startTime, endTime);
        }
    }


    private static final class TracingActionMap extends ActionMap {

        private final ActionTracer tracer;
        private final ActionMap delegate;

        TracingActionMap(ActionTracer tracer, ActionMap delegate) {
            this.tracer = tracer;
            this.delegate = delegate;
            // Wrappers are built once from the keys present now; actions added to the delegate
            // later are neither traced nor visible through this map. An empty map without a
            // parent has no key array.
            Object[] keys = delegate.allKeys();
            if (keys != null) {
                for (Object key : keys) {
                    Action action = delegate.get(key);
                    // allKeys includes keys inherited from the delegate's parents, and get
                    // resolves them, so inherited actions are reported and wrapped as local
                    // entries too.
                    tracer.traceActionCreated(action);
                    put(key, new TracingAction(tracer, action));
                }
            }
        }


        @Override
        public Action get(Object key) {
            // The delegate's raw action is reported; a key unknown to the delegate and its parents
            // passes null to the tracer, and super.get then returns null as well.
            tracer.traceActionRequested(delegate.get(key));
            return super.get(key);
        }
    }

}
