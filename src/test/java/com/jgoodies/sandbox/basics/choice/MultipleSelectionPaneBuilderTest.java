/*
 * Tests the multiple-selection pane builder by opening its dialog with the run helper from the
 * single-selection test, pressing buttons inside the dialog, and then checking the returned items,
 * indices and cancel flag. The dialog is found by its window name NAME. Every window with that
 * name is disposed after each test, so a leftover window can't be picked up by the next test's
 * search. The builder checks cover two cases: a setter that rejects its argument at once, and a
 * blank main instruction that only fails when show() runs.
 */
package com.jgoodies.sandbox.basics.choice;

import static com.jgoodies.sandbox.basics.choice.SingleSelectionPaneBuilderTest.*;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.jupiter.api.Assertions.*;

import com.jgoodies.jsdl.core.internal.JSDLCoreResources;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MultipleSelectionPaneBuilderTest {

    private static final String NAME = "MultipleSelectionPaneBuilder";

    /**
     * Finds the button by its visible text, looked up from the common labels, whereas click
     * matches the component name. If no button carries that text, find returns null and doClick
     * throws a NullPointerException.
     */
    static void press(JDialog d, String labelKey) {
        String text = JSDLCoreResources.getCommonLabel(labelKey);
        find(d, JButton.class, b -> text.equals(b.getText())).doClick();
    }

    @AfterEach
    void disposeDialogs() {
        dispose(NAME);
    }

    @Test
    void selectAllThenOkReturnsEveryItemAndIndex() throws Exception {
        ListReturnValue<String> rv = run(() -> MultipleSelectionPaneBuilder.<String>create()
                .mainInstructionText("Pick some").items("A", "B", "C").show(), NAME, d -> {
            // Checking every box makes OK return all three items in list order, with indices 0, 1
            // and 2.
            press(d, "common.select_all.boxes");
            click(d, "OK");
        });
        assertFalse(rv.isCancelled());
        assertEquals(asList("A", "B", "C"), rv.getSelectedItems());
        assertEquals(asList(0, 1, 2), rv.getSelectedIndices());
    }

    @Test
    void initiallyCheckedItemCancelAndClearAll() throws Exception {
        ListReturnValue<String> cancel = run(() -> MultipleSelectionPaneBuilder.<String>create()
                .mainInstructionText("Pick").items("A", "B", "C").selectedItems("B").show(),
                NAME, d -> click(d, "CANCEL"));
        // A cancelled result still carries the preselected "B" at index 1, so cancelling is
        // expected to report the initial selection rather than an empty one.
        assertTrue(cancel.isCancelled());
        assertEquals(asList("B"), cancel.getSelectedItems());
        assertEquals(asList(1), cancel.getSelectedIndices());

        ListReturnValue<String> cleared = run(() -> MultipleSelectionPaneBuilder.<String>create()
                .mainInstructionText("Pick").items("A", "B", "C").selectedItems("B").show(), NAME, d -> {
            // Clearing all unchecks the preselected B, so OK returns two empty lists while still
            // not being cancelled.
            press(d, "common.clear_all.boxes");
            click(d, "OK");
        });
        assertFalse(cleared.isCancelled());
        assertEquals(emptyList(), cleared.getSelectedItems());
        assertEquals(emptyList(), cleared.getSelectedIndices());
    }

    @Test
    void builderChecks() {
        // A blank supplemental instruction is rejected by the setter itself, before any dialog
        // exists.
        assertThrows(IllegalArgumentException.class,
                () -> MultipleSelectionPaneBuilder.create().supplementalInstructionText(" "));
        // A blank main instruction passes the setter and only fails inside show(), before the
        // dialog opens.
        assertShowFails(MultipleSelectionPaneBuilder.<String>create().mainInstructionText(" ").items("A")::show, NAME);
    }
}
