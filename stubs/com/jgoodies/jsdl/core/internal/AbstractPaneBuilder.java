/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.core.internal;

import com.jgoodies.application.Application;
import com.jgoodies.jsdl.core.pane.task.TaskPane;
import com.jgoodies.jsdl.core.util.JSDLUtils;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventObject;

import javax.swing.JDialog;

/**
 * The base of the pane builders: title, parent window, modality and resizability
 * of the dialog that shows the pane.
 *
 * @param <P> the type of the pane
 * @param <B> the type of the builder itself
 */
public abstract class AbstractPaneBuilder<P extends TaskPane, B extends AbstractPaneBuilder<P, B>> {

    protected String title;
    private Window parent;
    private boolean modal;
    private boolean resizable;


    // Configuration **********************************************************

    /** Sets the parent to the window of the event's source. */
    public B parent(EventObject evt) {
        parent = JSDLUtils.getParent(evt);
        return self();
    }


    public B modal(boolean modal) {
        this.modal = modal;
        return self();
    }


    public B resizable(boolean resizable) {
        this.resizable = resizable;
        return self();
    }


    // Hooks ******************************************************************

    protected String getTitle() {
        return title;
    }


    /** Looks the key up in the application's resource map. */
    protected String getResourceString(String key, Object... args) {
        return Application.getInstance().getContext().getResourceMap().getString(key, args);
    }


    // Showing ****************************************************************

    /**
     * Returns a packed dialog with the pane as content, centered on the parent
     * (or else the active window); closing the window cancels the pane.
     * The dialog is named after the builder's class.
     */
    protected JDialog createDialog(final P pane) {
        Window owner = parent != null
                ? parent
                : KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        JDialog dialog = new JDialog(owner, getTitle(),
                modal ? JDialog.DEFAULT_MODALITY_TYPE : JDialog.ModalityType.MODELESS);
        dialog.setName(getClass().getSimpleName());
        dialog.setResizable(resizable);
        dialog.setContentPane(pane);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                pane.close(true);
            }
        });
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        return dialog;
    }


    /** Shows the pane in a dialog and, for a modal one after it closed, returns whether it was cancelled. */
    protected boolean showDialogReturnCancelled(P pane) {
        createDialog(pane).setVisible(true);
        return pane.isCancelled();
    }


    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

}
