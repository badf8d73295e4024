package com.jgoodies.sandbox.selection;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Moves a row selection with the Up and Down keys pressed in another
 * component, for example a search field above a table or list.
 * Subclasses give access to the rows and their selection.
 */
public abstract class AbstractRowSelectionManager {

    protected abstract int getSelectedIndex();

    protected abstract void setSelectedIndex(int newIndex);

    protected abstract int getRowCount();


    /**
     * Lets Up and Down pressed in the given component select the previous
     * and next row. With no selection, Down selects the first row and Up the last.
     */
    public void registerKeyboardActions(JComponent component) {
        register(component, KeyEvent.VK_UP, new SelectRowAction(-1));
        register(component, KeyEvent.VK_DOWN, new SelectRowAction(1));
    }


    private static void register(JComponent component, int keyCode, Action action) {
        // The action itself is the action key, so each registration has its own key.
        component.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyCode, 0), action);
        component.getActionMap().put(action, action);
    }


    private void selectRow(int delta) {
        int rowCount = getRowCount();
        int index = getSelectedIndex();
        int newIndex = index == -1
            ? (delta > 0 ? 0 : rowCount - 1)
            : index + delta;
        if (newIndex >= 0 && newIndex < rowCount) {
            setSelectedIndex(newIndex);
        }
    }


    private final class SelectRowAction extends AbstractAction {

        private final int delta;

        SelectRowAction(int delta) {
            this.delta = delta;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            selectRow(delta);
        }
    }

}
