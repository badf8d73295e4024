package com.jgoodies.sandbox.eventbus;

import java.util.EventListener;
import java.util.EventObject;

/**
 * A basic event for use with an EventBus.
 * Every concrete implementation must limit the listener interface.
 * For example,
 * {@code public class MyEvent extends AbstractEvent<MyListener>}
 */
public abstract class AbstractEvent<L extends EventListener> extends EventObject {

    /**
     * The source is passed to EventObject, which rejects a null source.
     */
    protected AbstractEvent(Object source) {
        super(source);
    }


    /**
     * This is the only method to implement in addition to the commonly known
     * event rules. For example, implement the dispatch method as follows:
     * <pre>
     * protected void dispatch(MyListener listener) {
     *     listener.action(this);
     * }
     * </pre>
     * 
     * @param listener the listener to which the event is delivered.
     */
    protected abstract void dispatch(L listener);

}
