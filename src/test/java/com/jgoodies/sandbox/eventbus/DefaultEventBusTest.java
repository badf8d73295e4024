/*
 * Tests the default event bus. Listeners are registered per event class and receive events of that
 * class and its subclasses. Removing a listener affects only the class it is removed under.
 * PingEvent delivers itself to ping through its dispatch override. The second test shows that the
 * bus holds listeners weakly: once the only strong reference is dropped, the listener can be
 * collected, and firing afterwards neither fails nor reaches it.
 */
package com.jgoodies.sandbox.eventbus;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import org.junit.jupiter.api.Test;

class DefaultEventBusTest {

    interface PingListener extends EventListener {
        void ping(PingEvent evt);
    }

    static class PingEvent extends AbstractEvent<PingListener> {
        PingEvent(Object source) {
            super(source);
        }

        @Override
        protected void dispatch(PingListener listener) {
            listener.ping(this);
        }
    }

    /**
     * Adds no behaviour; it exists to check that events reach listeners registered for the
     * superclass.
     */
    static final class LoudPingEvent extends PingEvent {
        LoudPingEvent(Object source) {
            super(source);
        }
    }

    @Test
    void firesToListenersOfTheEventClassAndItsSuperclassesUntilRemoved() {
        DefaultEventBus bus = new DefaultEventBus();
        List<Object> all = new ArrayList<>();
        List<Object> loud = new ArrayList<>();
        PingListener allListener = evt -> all.add(evt.getSource());
        PingListener loudListener = evt -> loud.add(evt.getSource());
        bus.addListener(PingEvent.class, allListener);
        bus.addListener(LoudPingEvent.class, loudListener);

        // The PingEvent reaches only allListener, while the LoudPingEvent reaches both, because
        // allListener is registered for the superclass.
        bus.fireEvent(new PingEvent("p"));
        bus.fireEvent(new LoudPingEvent("l"));
        assertEquals(asList("p", "l"), all);
        assertEquals(asList("l"), loud);

        // After the removal, allListener gets nothing more, and loudListener still receives "l2".
        bus.removeListener(PingEvent.class, allListener);
        bus.fireEvent(new LoudPingEvent("l2"));
        assertEquals(asList("p", "l"), all);
        assertEquals(asList("l", "l2"), loud);

        bus.addListener(PingEvent.class, loudListener);
        bus.removeListener(PingEvent.class, loudListener);     // its LoudPingEvent registration stays
        bus.fireEvent(new LoudPingEvent("l3"));
        // "l3" arrives exactly once, through the remaining LoudPingEvent registration.
        assertEquals(asList("l", "l2", "l3"), loud);
    }

    @Test
    void holdsListenersWeakly() throws InterruptedException {
        DefaultEventBus bus = new DefaultEventBus();
        List<Object> received = new ArrayList<>();
        PingListener listener = evt -> received.add(evt);   // captures, so a fresh object
        // The weak reference lets the test see whether the listener has been collected, without
        // keeping it alive.
        WeakReference<PingListener> ref = new WeakReference<>(listener);
        bus.addListener(PingEvent.class, listener);
        // From here on, the bus is the only holder of the listener.
        listener = null;
        // Makes up to 100 garbage-collection attempts with 10 ms pauses, stopping as soon as the
        // listener has been collected.
        for (int i = 0; i < 100 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(ref.get(), "the bus kept its listener alive");
        bus.fireEvent(new PingEvent("p"));    // prunes the dropped entry without failing
        assertEquals(0, received.size());
    }
}
