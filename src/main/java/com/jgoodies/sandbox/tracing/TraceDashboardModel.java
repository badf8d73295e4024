/*
 * Holds the tracing dialog's two bindable settings and its two trace actions. The constructor
 * adapts the tracer's mouseTracingEnabled property into one value model, and the visible property
 * of whatever component sits in a glass-pane holder into another. The holder starts with a
 * detached placeholder panel until updateGlassPaneFor swaps in the glass pane of the window behind
 * an event, after which the visibility model reads and writes that pane.
 */
package com.jgoodies.sandbox.tracing;

import com.jgoodies.application.Action;
import com.jgoodies.binding.beans.PropertyAdapter;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.common.base.Preconditions;
import com.jgoodies.jsdl.basics.StandardPaneBuilder;
import com.jgoodies.jsdl.common.action.ActionObject;
import com.jgoodies.jsdl.core.util.JSDLUtils;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

/**
 * Interacts with the tracing subsystem.
 *
 */
public class TraceDashboardModel extends ActionObject {

    static final String ACTION_SHOW_ACTION_TRACE   = "TraceDashboardModel.ShowActionTrace";
    static final String ACTION_SHOW_RESOURCE_TRACE = "TraceDashboardModel.ShowResourceTrace";


    // Instance Creation ******************************************************

    /**
     * @param tracer the tracer to access
     * @throws NullPointerException if the tracer is {@code null}
     */
    public TraceDashboardModel(DefaultTracer tracer) {
        Preconditions.checkNotNull(tracer, "The tracer must not be null.");
        // The third argument makes the adapter listen to the tracer, so the bound checkbox follows
        // changes made elsewhere.
        traceMouseEventsModel = new PropertyAdapter(tracer, "mouseTracingEnabled", true);
        // The null-layout placeholder gives the visibility adapter a bean before any event has
        // supplied a real glass pane.
        glassPaneHolder  = new ValueHolder(new JPanel(null), true);
        // Adapting the holder rather than a fixed bean means each new component set into the
        // holder becomes the adapter's target.
        showMouseTracesModel     = new PropertyAdapter(glassPaneHolder, "visible", true);
    }


    // Custom Behavior ********************************************************

    /**
     * Lets the mouse visualization update the glass pane of the event trigger.
     *
     * @param event  the event that triggered the dialog show
     */
    void updateGlassPaneFor(EventObject event) {
        // Must run before the dialog shows; TraceDashboardView.showDialog calls it first.
        glassPaneHolder.setValue(getParentGlassPane(event));
    }


    private static Component getParentGlassPane(EventObject evt) {
        Window window = JSDLUtils.getParent(evt);
        // A null or non-RootPaneContainer window fails this test and takes the fallback branch.
        if (window instanceof RootPaneContainer) {
            return ((RootPaneContainer) window).getGlassPane();
        } else {
            // The fallback is a disabled panel not shown on screen, so toggling its visibility
            // changes nothing visible.
            JPanel panel = new JPanel(null);
            panel.setEnabled(false);
            return panel;
        }
    }


    // Accessors **************************************************************

    ValueModel getTraceMouseEventsModel() {
        return traceMouseEventsModel;
    }


    ValueModel getShowMouseTracesModel() {
        return showMouseTracesModel;
    }


    // Actions ****************************************************************

    @Action(id=ACTION_SHOW_ACTION_TRACE)
    public void onShowActionTracePerformed(ActionEvent evt) {
        StandardPaneBuilder.create().parent(evt).showNotYetAvailable("Action trace dialog");
    }


    @Action(id=ACTION_SHOW_RESOURCE_TRACE)
    public void onShowResourceTracePerformed(ActionEvent evt) {
        StandardPaneBuilder.create().parent(evt).showNotYetAvailable("Resource trace dialog");
    }


    // Constituents ***********************************************************

    private final ValueModel        traceMouseEventsModel;
    private final ValueModel             glassPaneHolder;
    private final ValueModel             showMouseTracesModel;

}
