/*
 * Tests the single-selection pane builder and provides the static helpers that the
 * multiple-selection test reuses. run calls show() on the event thread and polls from the test
 * thread until a window with the given name is showing. It then performs the test's actions on the
 * event thread and finally waits for show()'s result or exception. find searches a component tree
 * depth first, click presses a button chosen by its component name, and dispose closes windows by
 * name after each test. assertShowFails builds on run to require that show() throws before any
 * dialog appears.
 */
package com.jgoodies.sandbox.basics.choice;

import static org.junit.jupiter.api.Assertions.*;

import com.jgoodies.jsdl.basics.ReturnValue;
import com.jgoodies.jsdl.core.internal.JSDLCoreResources;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.util.concurrent.*;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SingleSelectionPaneBuilderTest {

    /** Shows the dialog off the test thread, acts on it once it shows, returns show()'s result. */
    static <T> T run(Callable<T> show, String name, Consumer<JDialog> act) throws Exception {
        // The future carries either show()'s return value or the exception it threw. The test
        // thread reads it only after acting on the dialog.
        CompletableFuture<T> result = new CompletableFuture<>();
        // invokeLater, rather than invokeAndWait, leaves the test thread free to poll for the
        // window while show() has not returned.
        SwingUtilities.invokeLater(() -> {
            try {
                result.complete(show.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        // Polls every 20 ms for at most 10 seconds. The loop stops early once show() has finished,
        // for example by throwing before opening, and in that case act is never called.
        for (long end = System.currentTimeMillis() + 10_000; !result.isDone() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            JDialog d = showing(name);
            if (d != null) {
                // act runs on the event thread while show() has not yet returned, so it sees the
                // open dialog. It runs at most once per call to run.
                SwingUtilities.invokeAndWait(() -> act.accept(d));
                break;
            }
        }
        // If the window never appeared, this waits up to another 10 seconds and then throws a
        // TimeoutException.
        return result.get(10, TimeUnit.SECONDS);
    }

    /**
     * Only showing windows count, so a disposed dialog with the same name is skipped. A non-dialog
     * window with that name would make the cast throw a ClassCastException.
     */
    static JDialog showing(String name) {
        for (Window w : Window.getWindows())
            if (w.isShowing() && name.equals(w.getName())) return (JDialog) w;
        return null;
    }

    @SuppressWarnings("unchecked")
    static <C> C find(Component c, Class<C> type, Predicate<C> p) {
        if (type.isInstance(c) && p.test((C) c)) return (C) c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                C found = find(child, type, p);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Matching by component name works whatever the label language is. A missing button leads to a
     * NullPointerException.
     */
    static void click(JDialog d, String buttonName) {
        find(d, JButton.class, b -> buttonName.equals(b.getName())).doClick();
    }

    @AfterEach
    void disposeDialogs() {
        dispose("SingleSelectionPaneBuilder");
    }

    /**
     * Disposes named windows whether or not they are still showing.
     */
    static void dispose(String name) {
        for (Window w : Window.getWindows()) if (name.equals(w.getName())) w.dispose();
    }

    @Test
    void doubleClickPicksOptionFromListStartingOnNullOption() throws Exception {
        ReturnValue<String> rv = run(() -> SingleSelectionPaneBuilder.<String>create()
                .mainInstructionText("Pick one").supplementalInstructionText("Details")
                .options("A", "B", "C").withNullOption().show(), "SingleSelectionPaneBuilder", d -> {
            assertNotNull(find(d, JLabel.class, l -> "Details".equals(l.getText())));
            JList list = find(d, JList.class, l -> true);
            // With the null option added, the list starts on index 0, which is the null entry.
            assertEquals(0, list.getSelectedIndex());
            // Renders entry 0 to check that the null option is shown with the common "none" label.
            JLabel none = (JLabel) list.getCellRenderer()
                    .getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false);
            assertEquals(JSDLCoreResources.getCommonLabel("common.meta_option.none"), none.getText());
            // The list holds the null entry, then A and B, so index 2 is "B". The synthetic click
            // has a click count of 2 and lands inside cell 2's bounds, and show() then returns
            // "B".
            list.setSelectedIndex(2);
            Rectangle r = list.getCellBounds(2, 2);
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0,
                    r.x + 5, r.y + 2, 2, false));
        });
        assertFalse(rv.isCancelled());
        assertEquals("B", rv.getValue());
    }

    @Test
    void defaultOptionOkAndCancelAndNullsInOptions() throws Exception {
        // The default option preselects C, so pressing OK alone returns "C".
        ReturnValue<String> ok = run(() -> SingleSelectionPaneBuilder.<String>create()
                .mainInstructionText("Pick").options("A", "B", "C").defaultOption("C").show(),
                "SingleSelectionPaneBuilder", d -> click(d, "OK"));
        assertFalse(ok.isCancelled());
        assertEquals("C", ok.getValue());

        ReturnValue<String> cancel = run(() -> SingleSelectionPaneBuilder.<String>create()
                .mainInstructionText("Pick").options("A", null, "B").withNullOption().show(),
                "SingleSelectionPaneBuilder", d -> {
            // The options A, null and B plus the null option give a size of 3, with A at index 1.
            // This shows that the null among the options is not listed as its own entry.
            ListModel m = find(d, JList.class, l -> true).getModel();
            assertEquals(3, m.getSize());
            assertEquals("A", m.getElementAt(1));
            click(d, "CANCEL");
        });
        assertTrue(cancel.isCancelled());
    }

    @Test
    void builderChecks() {
        assertThrows(IllegalArgumentException.class,
                () -> SingleSelectionPaneBuilder.create().supplementalInstructionText(" "));
        assertShowFails(SingleSelectionPaneBuilder.<String>create().mainInstructionText(" ").options("A")::show, "SingleSelectionPaneBuilder");
        // show() is expected to reject this combination of null option and null-option text with
        // an IllegalArgumentException.
        assertShowFails(SingleSelectionPaneBuilder.<String>create().mainInstructionText("Pick")
                .options("A").withNullOption().nullOptionText("None")::show, "SingleSelectionPaneBuilder");
    }

    /** show() must throw before its dialog opens. */
    static void assertShowFails(Callable<?> show, String name) {
        // If the dialog opens anyway, act closes it and fails. That failure does not arrive as an
        // ExecutionException, so the assertThrows fails.
        ExecutionException e = assertThrows(ExecutionException.class, () -> run(show, name, d -> {
            d.dispose();
            fail("dialog opened");
        }));
        // The cause must be the IllegalArgumentException that show() threw.
        assertInstanceOf(IllegalArgumentException.class, e.getCause());
    }
}
