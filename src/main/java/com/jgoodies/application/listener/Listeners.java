/*
 * Builds standard AWT and Swing listeners whose callbacks forward the event to a method of a
 * target object, picked by an annotation type and an id. Each factory creates a Handler, which
 * looks the method up through ListenerMethods when the listener is made. The returned anonymous
 * listener calls that Handler from the callbacks it overrides. Most factories forward every event
 * of their callback; the context menu, double click and list contents variants filter events
 * first. Three static flags hold settings that relax the rules for annotated methods.
 */
package com.jgoodies.application.listener;

import com.jgoodies.application.internal.BeanUtils;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.swing.ListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;

/**
 * Creates listeners that invoke the annotated listener methods of a target,
 * and holds the settings that relax the rules for such methods.
 *
 * @see ListenerMethods
 */
public final class Listeners {

    /**
     * Static fields shared by every caller in the class loader; this class only stores them and
     * never reads them itself.
     */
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
        // ActionListener.class names this package's annotation type, so the AWT interface is fully
        // qualified. The Handler is built here, so a lookup failure is thrown by this factory call
        // rather than on the first event.
        final Handler handler = new Handler(ActionListener.class, target, id);
        return new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handler.accept(e);
            }
        };
    }

    public static javax.swing.event.ChangeListener createChangeListener(Object target, String id) {
        final Handler handler = new Handler(ChangeListener.class, target, id);
        return new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                handler.accept(e);
            }
        };
    }

    /** Calls the method for mouse presses and releases that trigger a popup menu. */
    public static MouseListener createContextMenuListener(Object target, String id) {
        final Handler handler = new Handler(ContextMenuListener.class, target, id);
        return new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Popup triggers arrive on press on some platforms and on release on others, so
                // both callbacks check; ordinary clicks never reach the method.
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
        final Handler handler = new Handler(DocumentListener.class, target, id);
        return new javax.swing.event.DocumentListener() {
            // All three document callbacks, including attribute changes, reach the same method; it
            // can tell them apart by the event's getType.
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
        final Handler handler = new Handler(FocusGainedListener.class, target, id);
        // Gained and lost use separate annotations, so this adapter overrides only focusGained and
        // focusLost stays a no-op.
        return new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                handler.accept(e);
            }
        };
    }

    public static FocusListener createFocusLostListener(Object target, String id) {
        final Handler handler = new Handler(FocusLostListener.class, target, id);
        return new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                handler.accept(e);
            }
        };
    }

    public static KeyListener createKeyPressedListener(Object target, String id) {
        final Handler handler = new Handler(KeyPressedListener.class, target, id);
        // Only presses are forwarded; typed and released keys fall to KeyAdapter's empty methods.
        return new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                handler.accept(e);
            }
        };
    }

    /** Calls the method for {@code contentsChanged} events only. */
    public static javax.swing.event.ListDataListener createListContentsChangedListener(Object target, String id) {
        final Handler handler = new Handler(ListContentsChangedListener.class, target, id);
        // Only contentsChanged is forwarded; added and removed intervals are dropped, so a method
        // that must see size changes needs the general list data listener below.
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
        final Handler handler = new Handler(ListDataListener.class, target, id);
        // Unlike the contents-changed variant, every kind of list data event reaches the method.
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
        final Handler handler = new Handler(ListSelectionListener.class, target, id);
        return new javax.swing.event.ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                handler.accept(e);
            }
        };
    }

    public static MouseListener createMouseClickedListener(Object target, String id) {
        final Handler handler = new Handler(MouseClickedListener.class, target, id);
        // Every click is forwarded, so a double click calls the method twice, with click counts 1
        // and then 2.
        return new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                handler.accept(e);
            }
        };
    }

    /** Calls the method for mouse clicks with a click count of 2. */
    public static MouseListener createMouseDoubleClickedListener(Object target, String id) {
        final Handler handler = new Handler(MouseDoubleClickedListener.class, target, id);
        return new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A click count of exactly 2 is required: in a triple click only the second click
                // fires, and the third, with count 3, is ignored.
                if (e.getClickCount() == 2)
                    handler.accept(e);
            }
        };
    }

    public static java.beans.PropertyChangeListener createPropertyChangeListener(Object target, String id) {
        // PropertyChangeListener here is this package's annotation type; the java.beans interface
        // is spelled out in full to avoid the name clash.
        final Handler handler = new Handler(PropertyChangeListener.class, target, id);
        return new java.beans.PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                handler.accept(e);
            }
        };
    }

    public static javax.swing.event.TreeSelectionListener createTreeSelectionListener(Object target, String id) {
        final Handler handler = new Handler(TreeSelectionListener.class, target, id);
        return new javax.swing.event.TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                handler.accept(e);
            }
        };
    }

    /** Adds a listener to the model that calls the target's {@code @ListDataListener} method of the given id. */
    public static void addListDataListener(ListModel<?> model, Object target, String id) {
        // The created listener is not returned, so the caller keeps no reference with which to
        // remove it from the model later.
        model.addListDataListener(createListDataListener(target, id));
    }


    // Helper Code ************************************************************

    /**
     * Looks up the annotated method at creation, so lookup errors surface then,
     * and invokes it with the event, or without argument if it takes none.
     */
    private static final class Handler {

        private final Method method;
        private final Object target;

        Handler(Class<? extends Annotation> annotationType, Object target, String id) {
            // The ListenerMethods singleton picks the method by annotation type, target and id;
            // the Handler keeps only that method and the target.
            this.method = ListenerMethods.getInstance().getMethod(annotationType, target, id);
            // Public methods of non-public classes are invocable only this way.
            method.setAccessible(true);
            this.target = target;
        }

        void accept(Object e) {
            // Passes the event only when the method declares a parameter. An unchecked exception
            // from the method propagates unwrapped into the event source's dispatch, and a checked
            // one arrives wrapped in UndeclaredThrowableException.
            BeanUtils.invokeWithEvent(method, target, e);
        }
    }

}
