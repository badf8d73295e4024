/*
 * Tests how annotated methods become Swing actions and how resource maps find values. The first
 * two tests build an ActionMap for a Target, using an action manager and the resource map for this
 * test class. They check the keys, names and enablement, and that invoking an action calls the
 * annotated method. The third test checks resource map caching in a DefaultResourceManager. It
 * also checks lookups through a chain of DefaultResourceMaps, where a key missing from one bundle
 * is looked up in the parents.
 */
package com.jgoodies.application;

import static java.awt.event.InputEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jgoodies.sandbox.tracing.TraceDashboard;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class ResourceActionTest {

    /** Not public: its public methods must still be invoked. */
    static final class Target {
        final List<Object> calls = new ArrayList<>();

        @Action(text = "Plus") public void onAddPerformed(ActionEvent e) { calls.add(e); }

        /**
         * An explicit id replaces the id derived from the method name, and enabled = false makes
         * the action start disabled; this method takes no ActionEvent.
         */
        @Action(id = "Del", text = "Delete", enabled = false) public void onRemovePerformed() { calls.add("del"); }

        /**
         * Without an on*Performed name the key is the plain method name, "refresh", and the
         * exception thrown here must reach the caller unchanged.
         */
        @Action public void refresh() { throw new IllegalStateException("boom"); }

        /**
         * Has no annotation, so it must not appear among the map's keys.
         */
        public void onIgnoredPerformed(ActionEvent e) { }
    }

    private static ActionMap actions(ActionManager manager, Target target) {
        return manager.createActionMap(target, Application.getResourceMap(ResourceActionTest.class));
    }

    @Test
    void shippedAcceleratorAndAnnotatedActionCallingItsMethod() {
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_T, CTRL_DOWN_MASK | ALT_DOWN_MASK | SHIFT_DOWN_MASK),
                Application.getResourceMap(TraceDashboard.class).getKeyStroke("TraceDashboard.Show.Action.accelerator"));
        Target target = new Target();
        javax.swing.Action add = actions(Application.getInstance().getContext().getActionManager(), target).get("Add");
        // The expected name is not the annotation's text "Plus", so the annotation's text is not
        // what this action shows.
        assertEquals("Add it", add.getValue(javax.swing.Action.NAME));
        ActionEvent e = new ActionEvent(this, 0, null);
        add.actionPerformed(e);
        assertEquals(Arrays.asList(e), target.calls);
    }

    @Test
    void idsTextsEnablementAndInvocation() {
        Target target = new Target();
        ActionMap map = actions(new DefaultActionManager(), target);
        assertEquals(new HashSet<>(Arrays.asList("Add", "Del", "refresh")), new HashSet<>(Arrays.asList(map.keys())));
        javax.swing.Action del = map.get("Del");
        assertEquals("Delete", del.getValue(javax.swing.Action.NAME));
        assertFalse(del.isEnabled());
        assertTrue(map.get("Add").isEnabled());
        del.actionPerformed(new ActionEvent(this, 0, null));
        assertEquals(Arrays.asList("del"), target.calls);
        // The action lets the method's IllegalStateException through with its message instead of
        // wrapping it; a null event is accepted because refresh takes no parameter.
        assertEquals("boom", assertThrows(IllegalStateException.class,
                () -> map.get("refresh").actionPerformed(null)).getMessage());
    }

    @Test
    void keysMissingFromABundleAreFoundInTheParents() {
        DefaultResourceManager manager = new DefaultResourceManager();
        ResourceMap parent = manager.getResourceMap(ResourceActionTest.class);
        // A class's map has the manager's root map as parent and is cached per class until clear()
        // drops the cache.
        assertSame(manager.getResourceMap(), parent.getParent());
        assertSame(parent, manager.getResourceMap(ResourceActionTest.class));
        manager.clear();
        assertNotSame(parent, manager.getResourceMap(ResourceActionTest.class));

        String tracing = "com.jgoodies.sandbox.tracing.resources.";
        ClassLoader loader = getClass().getClassLoader();
        ResourceMap child = new DefaultResourceMap(parent, tracing + "TraceDashboard", loader);
        ResourceMap map = new DefaultResourceMap(child, tracing + "NoSuchBundle", loader);
        // NoSuchBundle does not exist, so this map has no bundle of its own and the keys below are
        // looked up in its parents.
        assertNull(map.getBundle());
        assertEquals("Trace Dashboard", map.getString("TraceDashboardView.title"));
        // With arguments the string is formatted, so "Hello %s" with "Ann" gives "Hello Ann";
        // without arguments the raw pattern is returned.
        assertEquals("Hello Ann", map.getString("Greeting", "Ann"));
        assertEquals("Hello %s", map.getString("Greeting"));
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_K, CTRL_DOWN_MASK), map.getKeyStroke("Key"));
        // A key found nowhere in the chain gives null, even when arguments are passed.
        assertNull(map.getString("Missing", "x"));
        // A lookup starting at parent returns the parent's own title, which the child's "Trace
        // Dashboard" shadows for maps below it.
        assertEquals("Shadowed", map.getObject(parent, "TraceDashboardView.title", String.class));
    }

}
