/*
 * Tests the tracing tools: wrapping action and resource managers record what the application
 * creates and looks up, and a shared tracer records mouse presses by window name. The tests also
 * cover a glass pane that paints those presses, installation controlled by a system property, and
 * a dashboard opened by a key accelerator. The tracer is a singleton, and its listeners are global
 * to the toolkit, so each test reads events from offsets taken at its start or under window names
 * of its own. setUp adds a mouse listener, and tearDown removes every tracer listener added since
 * this instance snapshotted them, then restores the enabled flag.
 */
package com.jgoodies.sandbox.tracing;

import static java.awt.event.InputEvent.*;
import static java.awt.event.MouseEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jgoodies.application.Action;
import com.jgoodies.application.ActionManager;
import com.jgoodies.application.Application;
import com.jgoodies.application.ApplicationContext;
import com.jgoodies.application.ResourceManager;
import com.jgoodies.jsdl.common.action.ActionObject;
import com.jgoodies.jsdl.component.JGActionLink;
import com.jgoodies.sandbox.tracing.ActionTracer.ActionTraceEvent;
import com.jgoodies.sandbox.tracing.ResourceTracer.ResourceKeyTraceEvent;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TracingTest {

    /**
     * The test expects action "Add" to resolve to onAddPerformed, and count shows how many times
     * it ran.
     */
    public static class Adder extends ActionObject {
        int count;

        @Action public void onAddPerformed(ActionEvent e) { count++; }
    }

    /**
     * These fields are set for each test instance before setUp, so the snapshots show the state
     * before that test's installs.
     */
    private final DefaultTracer tracer = DefaultTracer.getInstance();
    private final List<AWTEventListener> mouseHandlers = handlers(DefaultTracer.class);
    private final boolean enabled = tracer.isMouseTracingEnabled();
    private JFrame frame;
    private JButton button;

    /**
     * Toolkit returns AWT listeners wrapped in AWTEventListenerProxy, so the inner listeners are
     * unwrapped and kept when their class is nested in the given class.
     */
    private static List<AWTEventListener> handlers(Class<?> enclosingClass) {
        List<AWTEventListener> list = new ArrayList<>();
        for (AWTEventListener l : Toolkit.getDefaultToolkit().getAWTEventListeners()) {
            AWTEventListener inner = ((AWTEventListenerProxy) l).getListener();
            if (inner.getClass().getEnclosingClass() == enclosingClass) list.add(inner);
        }
        return list;
    }

    @BeforeEach
    void setUp() throws Exception {
        DefaultTracer.installMouseTracing();
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame();
            frame.add(button = new JButton("b"));
            frame.setSize(200, 150);
        });
    }

    @AfterEach
    void tearDown() throws Exception {
        TraceDashboard.uninstall();
        tracer.setMouseTracingEnabled(enabled);
        // Removes only the tracer listeners missing from the snapshot, leaving earlier ones in
        // place.
        for (AWTEventListener l : handlers(DefaultTracer.class)) {
            if (!mouseHandlers.contains(l)) Toolkit.getDefaultToolkit().removeAWTEventListener(l);
        }
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    private void press(int x, int y, int mods, int clicks) throws Exception {
        press(button, x, y, mods, clicks);
    }

    /**
     * Dispatches the press synchronously, using BUTTON1 when no modifiers are given and BUTTON3
     * otherwise.
     */
    private static void press(Component c, int x, int y, int mods, int clicks) throws Exception {
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MOUSE_PRESSED, 0, mods, x, y,
                clicks, false, mods == 0 ? BUTTON1 : BUTTON3)));
    }

    private static <T> List<T> tail(List<T> list, int from) {
        return new ArrayList<>(list.subList(from, list.size()));
    }

    @Test
    void tracingManagersRecordActionsResourcesAndMousePresses() throws Exception {
        ApplicationContext context = Application.getInstance().getContext();
        ActionManager actions = context.getActionManager();
        ResourceManager resources = context.getResourceManager();
        // The singleton keeps events from earlier tests, so only events after these sizes are
        // checked.
        int a = tracer.getActionTraceEvents().size(), m = tracer.getResourceMapTraceEvents().size();
        int k = tracer.getResourceKeyTraceEvents().size();
        context.setActionManager(new TracingActionManager(actions, tracer));
        context.setResourceManager(new TracingResourceManager(resources, tracer));
        Adder adder = new Adder();
        // The original managers are put back even on failure so that later tests see the shared
        // context unwrapped.
        try {
            // This lookup records a resource map event for TraceDashboard and a key event for the
            // accelerator.
            Application.getResourceMap(TraceDashboard.class).getKeyStroke("TraceDashboard.Show.Action.accelerator");
            adder.getAction("Add").actionPerformed(new ActionEvent(adder, 0, null));
        } finally {
            context.setActionManager(actions);
            context.setResourceManager(resources);
        }
        assertEquals(1, adder.count);
        List<ActionTraceEvent> events = tail(tracer.getActionTraceEvents(), a);
        // One call yields three events, whose types follow the declaration order of the event type
        // enum.
        assertEquals(3, events.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(ActionTraceEvent.ActionTraceEventType.values()[i], events.get(i).type);
            assertEquals("onAddPerformed", events.get(i).actionName);
            assertEquals(Adder.class.getName(), events.get(i).actionClassName);
        }
        assertEquals(TraceDashboard.class, tracer.getResourceMapTraceEvents().get(m).type);
        // Creating the Adder's action loads its resource map after the TraceDashboard map and
        // reads "Add.Action.text".
        assertEquals(Adder.class, tracer.getResourceMapTraceEvents().get(m + 1).type);
        ResourceKeyTraceEvent key = tracer.getResourceKeyTraceEvents().get(k);
        assertEquals("TraceDashboard.Show.Action.accelerator", key.key);
        assertEquals(KeyStroke.class, key.valueType);
        assertEquals("com.jgoodies.sandbox.tracing.resources.TraceDashboard", key.targetBaseName);
        assertEquals(key.targetBaseName, key.scopeBundleBaseName);
        assertEquals("Add.Action.text", tracer.getResourceKeyTraceEvents().get(k + 1).key);
        // an empty action map without a parent has no key array
        assertEquals(0, new TracingActionManager((target, map) -> new ActionMap(), tracer).createActionMap(adder, null).size());

        // Mouse traces are stored under the window's name, so a unique name isolates this test's
        // presses.
        frame.setName("TracingTest.window");
        press(5, 6, 0, 1);
        List<MouseTracer.MouseTraceEvent> presses = tracer.getMouseTraceEvents("TracingTest.window");
        assertEquals(1, presses.size());
        // Stored coordinates are in the window's space, so the press at (5, 6) on the button is
        // converted to frame coordinates.
        assertEquals(SwingUtilities.convertPoint(button, 5, 6, frame), new Point(presses.get(0).x, presses.get(0).y));
    }

    @Test
    void windowlessComponentsAndDisabledTracingRecordNothing() throws Exception {
        int[] fired = {0};
        PropertyChangeListener counter = e -> fired[0]++;
        tracer.addPropertyChangeListener(DefaultTracer.PROPERTY_MOUSE_TRACES, counter);
        try {
            // A button outside any window is not recorded, and neither is a press while tracing is
            // disabled, so no change event fires.
            press(new JButton(), 1, 1, 0, 1);
            frame.setName("TracingTest.disabled");
            tracer.setMouseTracingEnabled(false);
            press(1, 1, 0, 1);
        } finally {
            tracer.removePropertyChangeListener(DefaultTracer.PROPERTY_MOUSE_TRACES, counter);
        }
        assertEquals(0, fired[0]);
        assertTrue(tracer.getMouseTraceEvents("TracingTest.disabled").isEmpty());
    }

    @Test
    void systemPropertyInstallsOnlyForEnabledOrOn() {
        String old = System.getProperty("mouse-tracing");
        // Only "enabled" and "on" install a listener, so "true" adds none and the uppercase "ON"
        // adds none either.
        String[] values = {null, "true", "ON", "enabled", "on"};
        int[] added = {0, 0, 0, 1, 1};
        try {
            for (int i = 0; i < values.length; i++) {
                // Counts before each attempt, so each value is judged by its own increase.
                int before = handlers(DefaultTracer.class).size();
                System.getProperties().remove("mouse-tracing");
                if (values[i] != null) System.setProperty("mouse-tracing", values[i]);
                DefaultTracer.installMouseTracingIfEnabledBySystemProperty();
                assertEquals(before + added[i], handlers(DefaultTracer.class).size(), values[i]);
            }
        } finally {
            System.getProperties().remove("mouse-tracing");
            if (old != null) System.setProperty("mouse-tracing", old);
        }
    }

    @Test
    void glassPanePaintsPressesColouredByType() throws Exception {
        MouseTraceGlassPane pane = new MouseTraceGlassPane(tracer);
        SwingUtilities.invokeAndWait(() -> {
            frame.setName("TracingTest.glass");
            frame.setGlassPane(pane);
            pane.setVisible(true);
            // addNotify makes the frame displayable without showing it, so validate gives the pane
            // and button real sizes.
            frame.addNotify();
            frame.validate();
        });
        // The presses are a single left click, a double left click and a right-button double
        // click, ten pixels apart from twenty pixels on.
        press(10, 10, 0, 1);
        press(30, 10, 0, 2);
        press(50, 10, BUTTON3_DOWN_MASK, 2);
        BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> pane.paint(image.getGraphics()));
        // The expected colors in order: single left, double left and right-button press.
        Color[] colors = {Color.RED, Color.CYAN, Color.GREEN};
        for (int i = 0; i < 3; i++) {
            Point p = SwingUtilities.convertPoint(button, 10 + 20 * i, 10, pane);
            assertEquals(colors[i].getRGB(), image.getRGB(p.x, p.y), "press " + i);
        }
        int[] repaints = {0};
        RepaintManager manager = RepaintManager.currentManager(pane);
        // Counts repaint requests for the pane only, and the original manager is restored in
        // finally.
        RepaintManager.setCurrentManager(new RepaintManager() {
            @Override public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                if (c == pane) repaints[0]++;
            }
        });
        try {
            press(10, 10, 0, 1);
            SwingUtilities.invokeAndWait(frame::dispose);   // the disposed window's pane stops listening
            press(10, 10, 0, 1);
        } finally {
            RepaintManager.setCurrentManager(manager);
        }
        // Only the press before dispose repaints the pane, yet the tracer still records both, so
        // there are five events in total.
        assertEquals(1, repaints[0]);
        assertEquals(5, tracer.getMouseTraceEvents("TracingTest.glass").size());
    }

    @Test
    void acceleratorOpensDashboardWhoseBoxesAndLinksWork() throws Exception {
        TraceDashboard.install();
        // A second install must leave exactly one dashboard listener.
        TraceDashboard.install();                   // replaces the first handler
        assertEquals(1, handlers(TraceDashboard.class).size());
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        // T without modifiers opens nothing, but Ctrl+Alt+Shift+T opens the dashboard.
        key(0);
        assertNull(showing(frame, "StyledPaneBuilder"));
        key(CTRL_DOWN_MASK | ALT_DOWN_MASK | SHIFT_DOWN_MASK);
        JDialog dashboard = (JDialog) waitFor(frame, "StyledPaneBuilder");
        assertEquals("Trace Dashboard", dashboard.getTitle());
        assertFalse(dashboard.isModal());
        List<JCheckBox> boxes = all(dashboard, JCheckBox.class);
        // The first box turns mouse tracing off here, and the second makes the frame's glass pane
        // visible.
        SwingUtilities.invokeAndWait(() -> boxes.get(0).doClick());
        assertFalse(tracer.isMouseTracingEnabled());
        SwingUtilities.invokeAndWait(() -> boxes.get(1).doClick());
        assertTrue(frame.getGlassPane().isVisible());

        List<JGActionLink> links = all(dashboard, JGActionLink.class);
        String[] names = {"Action", "Resource"};
        for (int i = 0; i < 2; i++) {
            assertEquals("Show " + names[i].toLowerCase() + " trace", links.get(i).getText());
            // invokeLater is used because the modal message would block invokeAndWait until it
            // closed.
            SwingUtilities.invokeLater(links.get(i)::doClick);
            Window message = waitFor(dashboard, "StandardPaneBuilder");
            assertTrue(((JDialog) message).isModal());
            assertEquals(names[i] + " trace dialog is not yet available.", all(message, JLabel.class).get(0).getText());
            // The OK button is found by its component name rather than its position.
            JButton ok = all(message, JButton.class).stream().filter(b -> "OK".equals(b.getName())).findFirst().get();
            SwingUtilities.invokeAndWait(ok::doClick);
            assertFalse(message.isShowing());
        }
        SwingUtilities.invokeAndWait(dashboard::dispose);
        TraceDashboard.uninstall();
        // After uninstall, the same accelerator opens nothing.
        key(CTRL_DOWN_MASK | ALT_DOWN_MASK | SHIFT_DOWN_MASK);
        assertNull(showing(frame, "StyledPaneBuilder"));
    }

    private void key(int mods) throws Exception {
        SwingUtilities.invokeAndWait(() -> button.dispatchEvent(
                new KeyEvent(button, KeyEvent.KEY_PRESSED, 0, mods, KeyEvent.VK_T, KeyEvent.CHAR_UNDEFINED)));
    }

    /**
     * Returns the first showing window of the owner with the given name, or null.
     */
    private static Window showing(Window owner, String name) {
        return Arrays.stream(owner.getOwnedWindows()).filter(w -> w.isShowing() && name.equals(w.getName()))
                .findFirst().orElse(null);
    }

    private static Window waitFor(Window owner, String name) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, and returns null if the window never
        // shows.
        for (int i = 0; i < 100 && showing(owner, name) == null; i++) Thread.sleep(50);
        return showing(owner, name);
    }

    /**
     * Collects matches depth first in child order, so list indexes follow the order in which
     * components were added.
     */
    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) list.add(type.cast(child));
            if (child instanceof Container) list.addAll(all((Container) child, type));
        }
        return list;
    }

}
