/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.component.util;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Helpers for Swing components.
 */
public final class ComponentUtils {

    private ComponentUtils() {
    }


    /** Lets the Enter key, pressed in the focused component, perform the action. */
    public static void registerEnterAction(JComponent component, Action action) {
        component.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), action);
        component.getActionMap().put(action, action);
    }

}
