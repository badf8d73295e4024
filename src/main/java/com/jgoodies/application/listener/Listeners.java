package com.jgoodies.application.listener;

import com.jgoodies.application.internal.BeanUtils;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.ListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListDataEvent;

/**
 * Creates listeners that invoke the annotated listener methods of a target,
 * and holds the settings that relax the rules for such methods.
 *
 * @see ListenerMethods
 */
public final class Listeners {

    private static boolean allowsCustomNamingConventions;
    private static boolean allowsOptionalParameter;
    private static boolean allowsOptionalReturnType;


    private Listeners() {
        // Suppresses the default constructor for noninstantiability.
    }


    // Settings ***************************************************************

    /** Returns whether annotated methods may have names that break the {@code on*...} convention. */
    public static boolean getAllowsCustomNamingConventions() {
        return allowsCustomNamingConventions;
    }

    public static void setAllowsCustomNamingConventions(boolean b) {
        allowsCustomNamingConventions = b;
    }

    /** Returns whether annotated methods may omit the event parameter. */
    public static boolean getAllowsOptionalParameter() {
        return allowsOptionalParameter;
    }

    public static void setAllowsOptionalParameter(boolean b) {
        allowsOptionalParameter = b;
    }

    /** Returns whether annotated methods may return their processor's optional return type. */
    public static boolean getAllowsOptionalReturnType() {
        return allowsOptionalReturnType;
    }

    public static void setAllowsOptionalReturnType(boolean b) {
        allowsOptionalReturnType = b;
    }


    // Creating Listeners *****************************************************

    public static java.awt.event.ActionListener createActionListener(Object target, String id) {
        return handler(ActionListener.class, target, id)::accept;
    }

    public static javax.swing.event.ChangeListener createChangeListener(Object target, String id) {
        return handler(ChangeListener.class, target, id)::accept;
    }

    /** Calls the method for mouse presses and releases that trigger a popup menu. */
    public static MouseListener createContextMenuListener(Object target, String id) {
        Consumer<Object> handler = handler(ContextMenuListener.class, target, id);
        return new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger())
                    handler.accept(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger())
                    handler.accept(e);
            }
        };
    }

    public static javax.swing.event.DocumentListener createDocumentListener(Object target, String id) {
        Consumer<Object> handler = handler(DocumentListener.class, target, id);
        return new javax.swing.event.DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                handler.accept(e);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                handler.accept(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                handler.accept(e);
            }
        };
    }

    public static FocusListener createFocusGainedListener(Object target, String id) {
        Consumer<Object> handler = handler(FocusGainedListener.class, target, id);
        return new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                handler.accept(e);
            }
        };
    }

    public static FocusListener createFocusLostListener(Object target, String id) {
        Consumer<Object> handler = handler(FocusLostListener.class, target, id);
        return new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                handler.accept(e);
            }
        };
    }

    public static KeyListener createKeyPressedListener(Object target, String id) {
        Consumer<Object> handler = handler(KeyPressedListener.class, target, id);
        return new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                handler.accept(e);
            }
        };
    }

    /** Calls the method for {@code contentsChanged} events only. */
    public static javax.swing.event.ListDataListener createListContentsChangedListener(Object target, String id) {
        Consumer<Object> handler = handler(ListContentsChangedListener.class, target, id);
        return new javax.swing.event.ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
                // Not a contents change.
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
                // Not a contents change.
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                handler.accept(e);
            }
        };
    }

    public static javax.swing.event.ListDataListener createListDataListener(Object target, String id) {
        Consumer<Object> handler = handler(ListDataListener.class, target, id);
        return new javax.swing.event.ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
                handler.accept(e);
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
                handler.accept(e);
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                handler.accept(e);
            }
        };
    }

    public static javax.swing.event.ListSelectionListener createListSelectionListener(Object target, String id) {
        return handler(ListSelectionListener.class, target, id)::accept;
    }

    public static MouseListener createMouseClickedListener(Object target, String id) {
        Consumer<Object> handler = handler(MouseClickedListener.class, target, id);
        return new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                handler.accept(e);
            }
        };
    }

    /** Calls the method for mouse clicks with a click count of 2. */
    public static MouseListener createMouseDoubleClickedListener(Object target, String id) {
        Consumer<Object> handler = handler(MouseDoubleClickedListener.class, target, id);
        return new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2)
                    handler.accept(e);
            }
        };
    }

    public static java.beans.PropertyChangeListener createPropertyChangeListener(Object target, String id) {
        return handler(PropertyChangeListener.class, target, id)::accept;
    }

    public static javax.swing.event.TreeSelectionListener createTreeSelectionListener(Object target, String id) {
        return handler(TreeSelectionListener.class, target, id)::accept;
    }

    /** Adds a listener to the model that calls the target's {@code @ListDataListener} method of the given id. */
    public static void addListDataListener(ListModel<?> model, Object target, String id) {
        model.addListDataListener(createListDataListener(target, id));
    }


    // Helper Code ************************************************************

    /**
     * Looks up the annotated method now, so lookup errors surface at creation, and returns
     * a handler that invokes it with the event, or without argument if it takes none.
     */
    private static Consumer<Object> handler(Class<? extends Annotation> annotationType, Object target, String id) {
        Method method = ListenerMethods.getInstance().getMethod(annotationType, target, id);
        // Public methods of non-public classes are invocable only this way.
        method.setAccessible(true);
        boolean withEvent = method.getParameterCount() > 0;
        return e -> BeanUtils.invoke(method, target, withEvent ? new Object[] {e} : new Object[0]);
    }

}
