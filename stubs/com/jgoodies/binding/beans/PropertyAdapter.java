/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.binding.beans;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * A ValueModel for a property of a bean, or of the bean held by a bean channel.
 * When asked to observe changes, it listens to the bound property through the bean's
 * public {@code addPropertyChangeListener(String, PropertyChangeListener)}, where the
 * bean has one, and reports the changes as its value changes; a new bean in the channel
 * is reported as a change from the old bean's value to the new one's.
 */
public class PropertyAdapter implements ValueModel {

    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private final PropertyChangeListener beanListener = this::onBeanPropertyChanged;
    private final ValueModel beanChannel;
    private final String propertyName;
    private final boolean observeChanges;
    private boolean settingValue;

    public PropertyAdapter(Object bean, String propertyName, boolean observeChanges) {
        this(new ValueHolder(bean, true), propertyName, observeChanges);
    }

    public PropertyAdapter(ValueModel beanChannel, String propertyName, boolean observeChanges) {
        this.beanChannel = beanChannel;
        this.propertyName = propertyName;
        this.observeChanges = observeChanges;
        beanChannel.addValueChangeListener(this::onBeanChanged);
        observe(beanChannel.getValue(), "addPropertyChangeListener");
    }

    @Override
    public Object getValue() {
        return valueOf(beanChannel.getValue());
    }

    /** Sets the bean property and reports the change, once, whether or not the bean reports it. */
    @Override
    public void setValue(Object newValue) {
        Object bean = beanChannel.getValue();
        Object oldValue = getValue();
        settingValue = true;
        try {
            invoke(descriptor(bean).getWriteMethod(), bean, newValue);
        } finally {
            settingValue = false;
        }
        Object value = getValue();
        if (!Objects.equals(oldValue, value)) {
            changeSupport.firePropertyChange("value", oldValue, value);
        }
    }

    @Override
    public void addValueChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener("value", listener);
    }

    @Override
    public void removeValueChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener("value", listener);
    }

    // Event Handling *********************************************************

    private void onBeanPropertyChanged(PropertyChangeEvent evt) {
        if (!settingValue) {
            changeSupport.firePropertyChange("value", evt.getOldValue(), evt.getNewValue());
        }
    }

    private void onBeanChanged(PropertyChangeEvent evt) {
        Object oldBean = evt.getOldValue();
        Object newBean = evt.getNewValue();
        observe(oldBean, "removePropertyChangeListener");
        observe(newBean, "addPropertyChangeListener");
        changeSupport.firePropertyChange("value", valueOf(oldBean), valueOf(newBean));
    }

    // Helper Code ************************************************************

    private Object valueOf(Object bean) {
        return bean == null ? null : invoke(descriptor(bean).getReadMethod(), bean);
    }

    private void observe(Object bean, String methodName) {
        if (!observeChanges || bean == null) {
            return;
        }
        Method method;
        try {
            method = bean.getClass().getMethod(methodName, String.class, PropertyChangeListener.class);
        } catch (NoSuchMethodException e) {
            return;
        }
        invoke(method, bean, propertyName, beanListener);
    }

    private PropertyDescriptor descriptor(Object bean) {
        try {
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                if (descriptor.getName().equals(propertyName)) {
                    return descriptor;
                }
            }
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("No property '" + propertyName + "' in " + bean.getClass().getName());
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }

}
