/*
 * Declares recording and retrieval of mouse traces grouped by window name. MouseTraceEvent is an
 * immutable point in window coordinates tagged with the kind of press. createFor classifies a raw
 * MouseEvent and converts its position from the source component into that component's window.
 */
package com.jgoodies.sandbox.tracing;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * A tracer to trace mouse events.
 * Holds a collection of MouseTraceEvent per window name.
 */
public interface MouseTracer {

    List<MouseTraceEvent> getMouseTraceEvents(String windowName);

    void traceMouse(MouseEvent e);

    // **************************************************************************

    final class MouseTraceEvent {
        public final MouseTraceEventType type;
        public final int x;
        public final int y;
        public final long time;

        public enum MouseTraceEventType {
            CLICK, DOUBLE_CLICK, POPUP
        }

        public MouseTraceEvent(MouseTraceEventType type, int x, int y, long time) {
            this.type = type;
            this.x = x;
            this.y = y;
            this.time = time;
        }

        public static MouseTraceEvent createFor(MouseEvent e) {
            MouseTraceEventType eventType;
            // The right-button check comes first, so a right double click is still POPUP; any
            // click count other than 2, such as 3, falls through to CLICK.
            if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                eventType = MouseTraceEventType.POPUP;
            } else if (e.getClickCount() == 2) {
                eventType = MouseTraceEventType.DOUBLE_CLICK;
            } else {
                eventType = MouseTraceEventType.CLICK;
            }
            // Unchecked cast; DefaultTracer.traceMouse calls this only after checking that the
            // source is a Component.
            Component c = (Component) e.getSource();
            if (c instanceof Window) {
                return new MouseTraceEvent(eventType, e.getX(), e.getY(), e.getWhen());
            } else {
                // A null destination converts to the source's root component, e.g. a press at (5,
                // 5) in a button at (40, 60) within its window gives (45, 65).
                Point converted = SwingUtilities.convertPoint(c, new Point(e.getX(), e.getY()), null);
                return new MouseTraceEvent(eventType, converted.x, converted.y, e.getWhen());
            }
        }
    }

}
