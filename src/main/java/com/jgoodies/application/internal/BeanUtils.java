package com.jgoodies.application.internal;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;

/**
 * Reflective helpers for beans and listener methods.
 */
public final class BeanUtils {

    private BeanUtils() {
        // Suppresses the default constructor for noninstantiability.
    }


    /**
     * Registers the listener for the named property by calling the bean's public
     * {@code addPropertyChangeListener(String, PropertyChangeListener)}.
     *
     * @throws IllegalArgumentException if the bean has no such method
     */
    public static void addPropertyChangeListener(Object bean, String propertyName, PropertyChangeListener listener) {
        invoke(getMethod(bean, String.class, PropertyChangeListener.class), bean, propertyName, listener);
    }


    /**
     * Registers the listener for all properties by calling the bean's public
     * {@code addPropertyChangeListener(PropertyChangeListener)}.
     *
     * @throws IllegalArgumentException if the bean has no such method
     */
    public static void addPropertyChangeListener(Object bean, PropertyChangeListener listener) {
        invoke(getMethod(bean, PropertyChangeListener.class), bean, listener);
    }


    /**
     * Invokes the method on the target; an exception thrown by the method reaches the caller
     * unwrapped (a checked one wrapped in an {@code UndeclaredThrowableException}).
     */
    public static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            if (cause instanceof Error)
                throw (Error) cause;
            throw new UndeclaredThrowableException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }


    /**
     * Invokes a listener or action method on the target, with the event if the method
     * takes a parameter, else without argument.
     */
    public static Object invokeWithEvent(Method method, Object target, Object event) {
        return invoke(method, target, method.getParameterCount() == 0 ? new Object[0] : new Object[] {event});
    }


    private static Method getMethod(Object bean, Class<?>... parameterTypes) {
        try {
            Method method = bean.getClass().getMethod("addPropertyChangeListener", parameterTypes);
            // Public methods of non-public bean classes are invocable only this way.
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(
                    "The bean class " + bean.getClass().getName() + " has no public addPropertyChangeListener method.", e);
        }
    }

}
