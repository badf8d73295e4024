/*
 * Tests keyboard actions that let Up and Down, pressed in a text field, move the row selection of
 * a table, a list or a filtered list view model. press runs the field's focused binding for a key
 * directly, without focus or a shown window. The filtered test records every index the manager
 * asks to make visible, showing that moves that stay in place ask for nothing.
 */
package com.jgoodies.sandbox.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.jgoodies.sandbox.handler.Handlers;
import com.jgoodies.sandbox.model.FilteredListViewModel;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RowSelectionKeyboardTest {

    /** Performs the field's focused binding for the key (the field has no focus here). */
    static void press(JComponent field, int keyCode) {
        KeyStroke ks = KeyStroke.getKeyStroke(keyCode, 0);
        // Reads the binding that would fire if the field had focus.
        Object key = field.getInputMap(JComponent.WHEN_FOCUSED).get(ks);
        assertNotNull(key, "no binding");
        // notifyAction invokes the bound action with a synthetic key press as its event, so the
        // test does not depend on focus.
        SwingUtilities.notifyAction(field.getActionMap().get(key), ks,
            new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED), field, 0);
    }

    @Test
    void upAndDownInRegisteredFieldMoveTableAndListSelection() throws Exception {
        // The Swing components are built and driven on the event dispatch thread.
        SwingUtilities.invokeAndWait(() -> {
            JTable table = new JTable(3, 1);
            JList<String> list = new JList<>(new String[] {"a", "b", "c"});
            JTextField tableField = new JTextField();
            JTextField listField = new JTextField();
            Handlers.handler().rowSelectionKeyboardActionsOn(table).registerWith(tableField);
            Handlers.handler().rowSelectionKeyboardActionsOn(list).registerWith(listField);

            // Two Downs from no selection leave the table on row 1, and one Up brings it back to
            // row 0.
            press(tableField, KeyEvent.VK_DOWN);
            press(tableField, KeyEvent.VK_DOWN);
            assertEquals(1, table.getSelectedRow());
            press(tableField, KeyEvent.VK_UP);
            assertEquals(0, table.getSelectedRow());

            press(listField, KeyEvent.VK_UP);     // no selection: Up selects the last row
            assertEquals(2, list.getSelectedIndex());
            press(listField, KeyEvent.VK_UP);
            assertEquals(1, list.getSelectedIndex());
        });
    }

    @Test
    void filteredManagerMovesWithinTheFilteredViewAndStopsAtItsBounds() {
        FilteredListViewModel<String> model = new FilteredListViewModel<>();
        model.setItems(Arrays.asList("a", "b", "c", "d"));
        model.setFilter(s -> !s.equals("b"));    // view: a, c, d
        List<Integer> shown = new ArrayList<>();
        JTextField field = new JTextField();
        // Overrides the scroll hook to record each index it is asked to show.
        new AbstractFilteredListViewRowSelectionManager(model) {
            @Override
            protected void ensureIndexIsVisble(int index) {
                shown.add(index);
            }
        }.registerKeyboardActions(field);

        // The view is a, c, d: Up from no selection picks view row 2 (d), and Down at the last row
        // changes nothing.
        press(field, KeyEvent.VK_UP);             // no selection: last row of the view
        press(field, KeyEvent.VK_DOWN);           // already last: stays
        assertEquals(Arrays.asList("d"), model.getSelectedItems());
        press(field, KeyEvent.VK_UP);
        press(field, KeyEvent.VK_UP);
        // Up moves from d to c to a, and the third Up stays at the first row, so only the indexes
        // 2, 1 and 0 are recorded.
        press(field, KeyEvent.VK_UP);             // already first: stays
        assertEquals(Arrays.asList("a"), model.getSelectedItems());
        assertEquals(Arrays.asList(2, 1, 0), shown);

        // Selects view rows 1 and 2 (c and d) together before pressing Down.
        model.getSelectionModel().setSelectionInterval(1, 2);
        press(field, KeyEvent.VK_DOWN);           // moves on from the lowest selected row
        assertEquals(Arrays.asList("d"), model.getSelectedItems());

        // From here to the end, only one more index may be recorded, making four in all, and an
        // empty view leaves nothing selected.
        model.clear();
        press(field, KeyEvent.VK_DOWN);
        press(field, KeyEvent.VK_UP);
        assertEquals(-1, model.getSelectedIndex());
        assertEquals(4, shown.size());
    }
}
