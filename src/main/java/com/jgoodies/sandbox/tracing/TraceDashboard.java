package com.jgoodies.sandbox.tracing;

import com.jgoodies.application.Action;
import com.jgoodies.application.Application;
import com.jgoodies.application.ResourceMap;
import com.jgoodies.jsdl.common.action.ActionObject;

import java.awt.AWTEvent;
import java.awt.AWTKeyStroke;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.KeyStroke;

/**
 * Enables access to tracing settings and information.
 *
 */
public class TraceDashboard extends ActionObject {

    public static final String ACTION_SHOW = "TraceDashboard.Show";

    private static TraceDashboard instance;


    // Instance Creation ******************************************************

    /**
     * Constructs a TraceDashboard for the given tracer and resources.
     *
     * @param tracer      the tracer to access
     * @param resources   to access localized strings from
     */
    public TraceDashboard(
            DefaultTracer tracer,
            ResourceMap resources) {
        this.tracer = tracer;
        this.resources = resources;
    }


    // Installation ***********************************************************

    public static TraceDashboard getInstance() {
        return instance;
    }


    /**
     * Installs the TraceDashboard using the default tracer
     * and the default resource map for TraceDashboard,
     * and using the default key accelerator to show the dialog.
     */
    public static void install() {
        ResourceMap resources = Application.getResourceMap(TraceDashboard.class);
        // The accelerator comes from the resource key "TraceDashboard.Show.Action.accelerator"; if
        // the map yields null, no shortcut opens the dialog.
        KeyStroke keyStroke   = resources.getKeyStroke(ACTION_SHOW + ".Action.accelerator");
        install(keyStroke);
    }


    /**
     * Installs the TraceDashboard using the specified short-cut key to open
     * the dashboard dialog, the default tracer, and the default resource map
     * for TraceDashboard. The dashboard dialog will not open if no key-stroke
     * is specified.
     *
     * @param keyStroke   the key-stroke to show the dialog, may be {@code null}
     */
    public static void install(KeyStroke keyStroke) {
        ResourceMap resources = Application.getResourceMap(TraceDashboard.class);
        install(keyStroke, new TraceDashboard(DefaultTracer.getInstance(), resources));
    }


    /**
     *
     * @param openKey       the accelerator to open the dashboard
     * @param dashboard     the dashboard itself
     */
    public static synchronized void install(KeyStroke openKey, TraceDashboard dashboard) {
        // A second install first removes the earlier listener, so only one handler stays registered.
        uninstall();
        instance = dashboard;
        instance.showDialogHandler = new ShowDialogHandler(openKey);
        // The listener sees every key event in the application, so the dashboard opens from any
        // window that has focus, not only from one component.
        Toolkit.getDefaultToolkit().addAWTEventListener(instance.showDialogHandler, AWTEvent.KEY_EVENT_MASK);
    }


    /**
     * Uninstalls any TraceDashboard.
     */
    public static synchronized void uninstall() {
        // The check lets uninstall run safely before any install or a second time;
        // removeAWTEventListener is only reached with a handler to remove.
        if (instance != null) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(instance.showDialogHandler);
        }
        instance = null;
    }


    // Actions ****************************************************************

    @Action(id=ACTION_SHOW)
    public void onShowPerformed(EventObject evt) {
        // A fresh model and view are built per show, so each dialog reflects the tracer at that
        // moment and owns its own glass-pane binding.
        TraceDashboardModel model = new TraceDashboardModel(tracer);
        new TraceDashboardView(model, resources).showDialog(evt);
    }


    // Helper *****************************************************************

    private AWTEventListener showDialogHandler;
    private final DefaultTracer tracer;
    private final ResourceMap         resources;


    /**
     * Compares each key event against the configured stroke, including modifiers and press or
     * release type as AWTKeyStroke encodes them.
     */
    private static final class ShowDialogHandler implements AWTEventListener {

        private final KeyStroke openKeyStroke;

        ShowDialogHandler(KeyStroke openKeyStroke) {
            this.openKeyStroke = openKeyStroke;
        }

        @Override public void eventDispatched(AWTEvent event) {
            // A null key-stroke makes the handler ignore all events, which is how install(null)
            // leaves the dialog unreachable by keyboard.
            if (openKeyStroke != null
                    && event instanceof KeyEvent
                    && openKeyStroke.equals(AWTKeyStroke.getAWTKeyStrokeForEvent((KeyEvent) event))) {
                // The call goes through getInstance at dispatch time rather than holding its own
                // dashboard; uninstall removes the handler before it sets the instance to null.
                TraceDashboard.getInstance().onShowPerformed(event);
            }
        }
    }

}
