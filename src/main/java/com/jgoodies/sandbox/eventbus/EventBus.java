package com.jgoodies.sandbox.eventbus;

import java.util.EventListener;

/**
 * A common interface for EventBus implementations.
 */
public interface EventBus {
    
    /**
     * Add a listener for the given type of event to the EventBus.
     *  
     * @param eventType the class type of the awaited events
     * @param listener  the listener to be registered
     */
    <L extends EventListener> void addListener(Class<? extends AbstractEvent<L>> eventType, L listener);

    /**
     * Remove a given listener for a given type of event from the EventBus.
     *  
     * @param eventType the class type of the awaited events
     * @param listener  the listener to be removed
     */
    <L extends EventListener> void removeListener(Class<? extends AbstractEvent<L>> eventType, L listener);

    /**
     * Fire an AbstractEvent.
     * 
     * @param event the event to be dispatched
     */
    void fireEvent(AbstractEvent event);
    
}
