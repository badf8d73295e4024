/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.binding.value;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A ValueModel that holds its value; a change is a new value that is not equal,
 * or not identical when checking identity.
 */
public class ValueHolder implements ValueModel {

    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final boolean checkIdentity;
    private Object value;

    public ValueHolder(Object initialValue, boolean checkIdentity) {
        this.value = initialValue;
        this.checkIdentity = checkIdentity;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object newValue) {
        Object oldValue = value;
        value = newValue;
        if (checkIdentity ? oldValue != newValue : !Objects.equals(oldValue, newValue)) {
            PropertyChangeEvent evt = new PropertyChangeEvent(this, "value", oldValue, newValue);
            for (PropertyChangeListener listener : listeners) {
                listener.propertyChange(evt);
            }
        }
    }

    @Override
    public void addValueChangeListener(PropertyChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeValueChangeListener(PropertyChangeListener listener) {
        listeners.remove(listener);
    }

}
