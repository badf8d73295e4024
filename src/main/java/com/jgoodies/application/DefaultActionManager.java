package com.jgoodies.application;

import com.jgoodies.application.internal.BeanUtils;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;

/**
 * Creates one action per public {@link Action}-annotated method of the target, under the
 * annotation's id or else the name between {@code on} and {@code Performed}; the text comes
 * from the resource key {@code <id>.Action.text} where present, else from the annotation.
 */
public class DefaultActionManager implements ActionManager {

    private static final String PREFIX = "on";
    private static final String SUFFIX = "Performed";


    @Override
    public ActionMap createActionMap(Object target, ResourceMap resourceMap) {
        ActionMap map = new ActionMap();
        for (Method method : target.getClass().getMethods()) {
            Action annotation = method.getAnnotation(Action.class);
            if (annotation != null) {
                String id = annotation.id().isEmpty() ? defaultId(method.getName()) : annotation.id();
                String text = resourceMap.getString(id + ".Action.text");
                DefaultApplicationAction action =
                        new DefaultApplicationAction(target, method, text != null ? text : annotation.text());
                action.setEnabled(annotation.enabled());
                map.put(id, action);
            }
        }
        return map;
    }


    private static String defaultId(String methodName) {
        return methodName.startsWith(PREFIX) && methodName.endsWith(SUFFIX)
                ? methodName.substring(PREFIX.length(), methodName.length() - SUFFIX.length())
                : methodName;
    }


    // Helper Classes *********************************************************

    /**
     * Invokes its method on the target, with the event if the method takes a parameter.
     * An exception thrown by the method reaches the caller unwrapped.
     */
    public static final class DefaultApplicationAction extends AbstractAction {

        private final Object target;
        private final Method method;


        DefaultApplicationAction(Object target, Method method, String name) {
            super(name);
            this.target = target;
            this.method = method;
            // Public methods of non-public target classes are invocable only this way.
            method.setAccessible(true);
        }


        public Method getMethod() {
            return method;
        }


        @Override
        public void actionPerformed(ActionEvent e) {
            BeanUtils.invokeWithEvent(method, target, e);
        }

    }

}
