/*
 * Tests the Handlers builders and the Listeners factory, which connect annotated methods on a
 * target object to action, property-change, mouse and list-data listeners. Target's methods append
 * a token to calls, so each test can compare which methods ran and in what order. A builder picks
 * its method either because the target has only one annotated method of that kind or through id.
 * The tests also cover a no-argument method (allowed only while a static switch is on) and
 * creation or attachment errors that throw.
 */
package com.jgoodies.sandbox.handler;

import static org.junit.jupiter.api.Assertions.*;

import com.jgoodies.application.internal.Exceptions.ListenerMethodNotFoundException;
import com.jgoodies.application.listener.*;
import com.jgoodies.common.bean.Bean;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;

import org.junit.jupiter.api.Test;

class HandlersTest {

    public static class Target {
        final List<String> calls = new ArrayList<>();
        @ActionListener public void onSavePerformed(ActionEvent e) { calls.add("Save"); }
        @ActionListener public void onLoadPerformed(ActionEvent e) { calls.add("Load"); }
        @PropertyChangeListener public void onNameChanged(PropertyChangeEvent e) { calls.add(e.getPropertyName()); }
        @ContextMenuListener public void onMenuContextMenuRequested(MouseEvent e) { calls.add("menu"); }
        @MouseDoubleClickedListener public void onOpenMouseDoubleClicked(MouseEvent e) { calls.add("open"); }
        @ListDataListener public void onItemsListDataChanged(ListDataEvent e) { calls.add("data" + e.getType()); }
        @ListContentsChangedListener public void onItemsListContentsChanged(ListDataEvent e) { calls.add("contents"); }
    }

    public static class Single {
        boolean called;
        @ActionListener public void onGoPerformed(ActionEvent e) { called = true; }
    }

    public static class Model extends Bean {
        /**
         * The old value is null and differs from the new one, so the change is not dropped as
         * unchanged.
         */
        void fire(String property) { firePropertyChange(property, null, property); }
    }

    @Test
    void actionListenerRunsTheMethod() {
        Single single = new Single();
        JButton button = new JButton();
        // Single has one action method, so no id is needed.
        Handlers.handlerFor(single).actionListener().addTo(button);
        button.doClick();
        assertTrue(single.called);

        Target t = new Target();
        // Target has two action methods, so id picks Save. Single's listener is still on the
        // button and stays set.
        Handlers.handlerFor(t).actionListener().id("Save").addTo(button);
        button.doClick();
        assertEquals(Arrays.asList("Save"), t.calls);
    }

    @Test
    void propertyChangeListenerHearsItsPropertyOnly() {
        Target t = new Target();
        Model model = new Model();
        Handlers.handlerFor(t).propertyChangeListener("name").addTo(model);
        // Only the "name" change reaches Target; "other" is filtered out.
        model.fire("name");
        model.fire("other");
        assertEquals(Arrays.asList("name"), t.calls);
    }

    /**
     * Dispatches a synthetic mouse event with the given id, click count and popup-trigger flag.
     */
    static void mouse(JPanel c, int id, int clicks, boolean popup) {
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, 1, 1, clicks, popup));
    }

    @Test
    void mouseListenersFilterTheirEvents() {
        Target t = new Target();
        JPanel panel = new JPanel();
        Handlers.handlerFor(t).contextMenuListener().addTo(panel);
        Handlers.handlerFor(t).mouseDoubleClickedListener().addTo(panel);
        // The plain press triggers nothing. A popup-trigger press and a popup-trigger release each
        // yield "menu". A single click triggers nothing, and only the click with a count of 2
        // yields "open".
        mouse(panel, MouseEvent.MOUSE_PRESSED, 1, false);
        mouse(panel, MouseEvent.MOUSE_PRESSED, 1, true);
        mouse(panel, MouseEvent.MOUSE_RELEASED, 1, true);
        mouse(panel, MouseEvent.MOUSE_CLICKED, 1, false);
        mouse(panel, MouseEvent.MOUSE_CLICKED, 2, false);
        assertEquals(Arrays.asList("menu", "menu", "open"), t.calls);
    }

    @Test
    void listDataAndContentsChangedListeners() {
        Target t = new Target();
        DefaultListModel<String> model = new DefaultListModel<>();
        Listeners.addListDataListener(model, t, null);
        Handlers.handlerFor(t).listContentsChangedListener().addTo(model);
        model.addElement("a");
        // The numbers are ListDataEvent types: 1 is INTERVAL_ADDED, 0 is CONTENTS_CHANGED and 2 is
        // INTERVAL_REMOVED. The contents listener was added last, and AbstractListModel notifies
        // the most recently added listener first, which is why "contents" comes before "data0".
        model.set(0, "b");
        model.remove(0);
        assertEquals(Arrays.asList("data1", "contents", "data0", "data2"), t.calls);
    }

    public static class Special {
        @ActionListener public void onGoPerformed() { throw new IllegalStateException("boom"); }
    }

    @Test
    void noArgumentMethodAndItsExceptionReachTheCaller() {
        // The switch is static and shared, so finally turns it off again even when the assertion
        // fails.
        Listeners.setAllowsOptionalParameter(true);
        try {
            java.awt.event.ActionListener l = Listeners.createActionListener(new Special(), null);
            // The method takes no parameter, so a null event is accepted. Its exception reaches
            // the caller unwrapped and keeps its message.
            assertEquals("boom", assertThrows(IllegalStateException.class, () -> l.actionPerformed(null)).getMessage());
        } finally {
            Listeners.setAllowsOptionalParameter(false);
        }
    }

    @Test
    void misuseFails() {
        Target t = new Target();
        // An object without any annotated action method fails when the listener is created.
        assertThrows(ListenerMethodNotFoundException.class, () -> Listeners.createActionListener(new Object(), null));
        // A plain Object cannot take a property-change listener, so addTo throws.
        assertThrows(IllegalArgumentException.class, () -> Handlers.handlerFor(t).propertyChangeListener("name").addTo(new Object()));
        // Setting id a second time on the same builder throws.
        assertThrows(IllegalArgumentException.class, () -> Handlers.handlerFor(t).actionListener().id("Save").id("Load"));
    }

}
