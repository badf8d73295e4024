/*
 * Draws a small colored cross on each traced mouse press in its window, reading the events from
 * DefaultTracer by window name. The repaint listener is attached in addNotify and removed in
 * removeNotify, so it is registered only while the pane is displayable. Each PROPERTY_MOUSE_TRACES
 * change simply repaints the pane. Red marks clicks, cyan double clicks, and green every other
 * type, which is POPUP.
 */
package com.jgoodies.sandbox.tracing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Paints the traced mouse events of the enclosing window as small crosses.
 */
public final class MouseTraceGlassPane extends JComponent {

    private final DefaultTracer tracer;
    private final PropertyChangeListener repaintHandler = new RepaintHandler();

    public MouseTraceGlassPane(DefaultTracer tracer) {
        this.tracer = tracer;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        tracer.addPropertyChangeListener(DefaultTracer.PROPERTY_MOUSE_TRACES, repaintHandler);
    }

    @Override
    public void removeNotify() {
        tracer.removePropertyChangeListener(DefaultTracer.PROPERTY_MOUSE_TRACES, repaintHandler);
        super.removeNotify();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        List<MouseTracer.MouseTraceEvent> traces = getMouseTraceEvents();
        if (traces == null) {
            return;
        }
        // Trace points are in window coordinates; shifting by the parent's location inside the
        // window converts them, as for a glass pane whose root-pane parent sits within the
        // window's insets.
        Point origin = getParent().getLocation();

        g.translate(-origin.x, -origin.y);
        for (MouseTracer.MouseTraceEvent event : traces) {
            g.setColor(color(event));
            // Draws an 8-by-2 and a 2-by-8 bar; for a press at (100, 50) the bars cover x 97 to
            // 104 and y 47 to 54.
            g.fillRect(event.x - 3, event.y, 8, 2);
            g.fillRect(event.x, event.y - 3, 2, 8);
        }
        // Undoes the translation so later painting on the same Graphics is not shifted.
        g.translate(origin.x, origin.y);
    }

    private List<MouseTracer.MouseTraceEvent> getMouseTraceEvents() {
        Window window = SwingUtilities.getWindowAncestor(this);
        String windowName;
        // Returns null rather than an empty list when the pane is not in a named window, which
        // makes paintComponent draw nothing.
        return (window != null && (windowName = window.getName()) != null)
                ? tracer.getMouseTraceEvents(windowName)
                : null;
    }

    private static Color color(MouseTracer.MouseTraceEvent e) {
        switch (e.type) {
            case CLICK:
                return Color.RED;
            case DOUBLE_CLICK:
                return Color.CYAN;
            default:
                return Color.GREEN;
        }
    }


    private final class RepaintHandler implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            repaint();
        }
    }


}
