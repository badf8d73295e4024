/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.binding.value;

import java.beans.PropertyChangeListener;

/**
 * Holds a value and reports its changes as property {@code "value"}.
 */
public interface ValueModel {

    Object getValue();

    void setValue(Object newValue);

    void addValueChangeListener(PropertyChangeListener listener);

    void removeValueChangeListener(PropertyChangeListener listener);

}
