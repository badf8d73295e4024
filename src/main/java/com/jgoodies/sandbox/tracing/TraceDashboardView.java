/*
 * Builds and shows a non-modal tracing dialog over a TraceDashboardModel. The constructor runs
 * three steps in a fixed order: create the checkboxes and links, bind the checkboxes to the
 * model's value models, then attach the model's actions to the links; the later steps read fields
 * the first one sets. showDialog points the model's visibility model at the triggering window's
 * glass pane, then wraps newly built content in a styled pane with a single close command.
 */
package com.jgoodies.sandbox.tracing;

import com.jgoodies.application.ResourceMap;
import com.jgoodies.binding.binder.Binders;
import com.jgoodies.binding.binder.ObjectBinder;
import com.jgoodies.common.base.Preconditions;
import com.jgoodies.jsdl.common.builder.FormBuilder;
import com.jgoodies.jsdl.component.JGActionLink;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.pane.StyledPaneBuilder;
import com.jgoodies.sandbox.handler.ActionObjectHandler;
import com.jgoodies.sandbox.handler.Handlers;

import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Enables access to tracing settings and information.
 *
 */
public class TraceDashboardView {

    private final TraceDashboardModel model;
    private final ResourceMap         resources;

    // Instance Creation ******************************************************

    /**
     * Constructs a dashboard view for the given model and resources.
     *
     * @param model     the model bridge
     * @param resources to access localized strings from
     */
    public TraceDashboardView(TraceDashboardModel model, ResourceMap resources) {
        // checkNotNull returns its argument, so the check and the assignment happen in one step.
        this.model = Preconditions.checkNotNull(model, "The model must not be null.");
        this.resources = Preconditions.checkNotNull(resources, "The resource map must not be null.");
        // Keep this order: initBindings and initEventHandling would hit null fields if the
        // components were not created first.
        initComponents();
        initBindings();
        initEventHandling();
    }

    public void showDialog(EventObject evt) {
        // Retargets the "show mouse traces" checkbox to the glass pane of the window the event
        // came from, before the pane is built.
        model.updateGlassPaneFor(evt);
        // The pane is non-modal, so the traced window stays usable while the dashboard is open.
        StyledPaneBuilder.create()
                .parent(evt)
                .resources(resources)
                .titleKey("TraceDashboardView.title")
                .content(buildContent())
                .commitCommands(CommandValue.CLOSE)
                .initialFocusVisible(false)
                .preferredWidth(120)
                .modal(false)
                .showDialog();
    }


    // Building ***************************************************************

    protected void initComponents() {
        JGComponentFactory factory = JGComponentFactory.getCurrent();
        // Checkbox labels are read from the resource map by key.
        traceMouseEventsBox     = factory.createCheckBox(resources.getString("TraceDashboardView.traceMouseEvents"));
        showMouseTracesBox      = factory.createCheckBox(resources.getString("TraceDashboardView.showMouseTraces"));
        // The links start empty; their text and behavior come from the actions set on them in
        // initEventHandling.
        showActionTraceLink   = new JGActionLink();
        showResourceTraceLink = new JGActionLink();
    }


    protected void initBindings() {
        ObjectBinder binder = Binders.binder();
        // The binding works both ways: ticking the box writes the tracer's mouseTracingEnabled
        // property.
        binder.bind(model.getTraceMouseEventsModel()).to(traceMouseEventsBox);
        binder.bind(model.getShowMouseTracesModel()).to(showMouseTracesBox);
    }


    private void initEventHandling() {
        // The handler exposes the model's @Action methods by id.
        ActionObjectHandler handler = Handlers.handlerFor(model);
        handler.action(TraceDashboardModel.ACTION_SHOW_ACTION_TRACE).setTo(showActionTraceLink);
        handler.action(TraceDashboardModel.ACTION_SHOW_RESOURCE_TRACE).setTo(showResourceTraceLink);
    }


    protected JComponent buildContent() {
        // Rows 1 and 2 hold the checkboxes, row 3 is a paragraph gap, row 4 a link, row 5 a
        // related gap and row 6 the second link, which is why the xy calls skip rows 3 and 5.
        return FormBuilder.create()
                .columns("left:pref")
                .rows("p, p, $pg, p, $rg, p")
                .add(traceMouseEventsBox).xy(1, 1)
                .add(showMouseTracesBox).xy(1, 2)
                .add(showActionTraceLink).xy(1, 4)
                .add(showResourceTraceLink).xy(1, 6)
                .focusGroup(traceMouseEventsBox, showMouseTracesBox)
                .build();
    }


    private JCheckBox traceMouseEventsBox;
    private JCheckBox showMouseTracesBox;
    private AbstractButton      showActionTraceLink;
    private AbstractButton      showResourceTraceLink;

}
