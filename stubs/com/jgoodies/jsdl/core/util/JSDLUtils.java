/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.core.util;

import com.jgoodies.jsdl.core.pane.task.TaskPane;

import java.awt.Component;
import java.awt.Window;
import java.util.EventObject;

import javax.swing.SwingUtilities;

/**
 * Finds the window and the pane of an event's source.
 */
public final class JSDLUtils {

    private JSDLUtils() {
    }


    /** Returns the event source if it is a window, else the source component's window; {@code null} if none. */
    public static Window getParent(EventObject evt) {
        Object source = evt.getSource();
        if (source instanceof Window) {
            return (Window) source;
        }
        return source instanceof Component ? SwingUtilities.getWindowAncestor((Component) source) : null;
    }


    /** Commits and closes the pane that holds the event's source component, if any. */
    public static void closePaneFor(EventObject evt) {
        TaskPane pane = (TaskPane) SwingUtilities.getAncestorOfClass(TaskPane.class, (Component) evt.getSource());
        if (pane != null) {
            pane.close(false);
        }
    }

}
