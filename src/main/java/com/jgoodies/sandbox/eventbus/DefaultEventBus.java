package com.jgoodies.sandbox.eventbus;

import java.lang.ref.WeakReference;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In this event bus event listeners are not checked for their declared generic
 * type. Listeners are delivered every event that is an instance of the
 * event class they have been registered for. Listeners are held weakly.
 */
public class DefaultEventBus implements EventBus {
    /**
     * Copy-on-write lets the fire and remove loops remove entries while iterating, since each loop
     * walks a snapshot and never sees concurrent modification.
     */
    private final List<EventEntry> listeners = new CopyOnWriteArrayList<EventEntry>();


    // Implementing EventBus methods
    
    @Override
    public <L extends EventListener> void addListener(Class<? extends AbstractEvent<L>> type, L listener) {
        listeners.add(new EventEntry(type, listener));
    }

    @Override
    public <L extends EventListener> void removeListener(Class<? extends AbstractEvent<L>> type, L listener) {
        // Matches by listener identity and event class, so registrations of that listener under
        // other event classes stay.
        for (EventEntry entry : listeners) {
            if (listener == entry.getListener() && type == entry.eventClass)
                listeners.remove(entry);
        }
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"}) // the event dispatch masks the generic type
    public void fireEvent(AbstractEvent event) {
        // Iterates a snapshot, so listeners added or removed during dispatch take effect only for
        // the next event.
        for (EventEntry entry : listeners) {
            EventListener listener = entry.getListener();
            // A null referent means the listener was collected; the stale entry is pruned lazily
            // here rather than at removal time.
            if (listener == null) {
                // The listener was garbage collected
                listeners.remove(entry);
            } else if (entry.matches(event)) {
                // The raw call lets each event pick the listener method; a listener of the wrong
                // type fails here with a ClassCastException.
                event.dispatch(listener);
            }
        }
    }


    static final class EventEntry {
        private final Class<? extends AbstractEvent<?>> eventClass;
        /**
         * Held weakly so registering does not keep a listener alive; callers must keep their own
         * strong reference.
         */
        private final WeakReference<EventListener> listenerReference;

        <L extends EventListener> EventEntry(Class<? extends AbstractEvent<L>> eventClass, L listener) {
            this.eventClass = eventClass;
            this.listenerReference = new WeakReference<EventListener>(listener);
        }

        /**
         * Uses isInstance, so an entry registered for a superclass also receives events of every
         * subclass.
         */
        boolean matches(AbstractEvent event) {
            return eventClass.isInstance(event);
        }

        EventListener getListener() {
            return listenerReference.get();
        }
    }

}
