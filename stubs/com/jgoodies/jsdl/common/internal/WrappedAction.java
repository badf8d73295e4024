/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.common.internal;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * An action that forwards everything to a delegate; listeners go to the delegate,
 * so components showing the wrapper follow the delegate's changes.
 */
public class WrappedAction implements Action {

    private final Action delegate;


    public WrappedAction(Action delegate) {
        this.delegate = delegate;
    }


    public final Action getDelegate() {
        return delegate;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        delegateActionPerformed(e);
    }


    protected final void delegateActionPerformed(ActionEvent e) {
        delegate.actionPerformed(e);
    }


    @Override
    public Object getValue(String key) {
        return delegate.getValue(key);
    }


    @Override
    public void putValue(String key, Object value) {
        delegate.putValue(key, value);
    }


    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }


    @Override
    public void setEnabled(boolean b) {
        delegate.setEnabled(b);
    }


    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        delegate.addPropertyChangeListener(listener);
    }


    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        delegate.removePropertyChangeListener(listener);
    }

}
