/*
 * Tests how ListenerMethods finds the listener method for an annotation, a target and an id, and
 * how it rejects bad methods. An id defaults to the part of the method name matched by the
 * annotation's pattern, and an id given in the annotation overrides it. A null id asks for the
 * only method of that kind. Failures are checked by exact exception type. Global switches in
 * Listeners relax the signature and naming rules, but each class is checked when it is first
 * scanned, so these tests use fresh anonymous subclasses and reset the switches afterwards.
 */
package com.jgoodies.application.listener;

import static org.junit.jupiter.api.Assertions.*;

import com.jgoodies.application.internal.Exceptions.*;
import com.jgoodies.application.listener.ListenerMethods.AbstractListenerMethodProcessor;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ListenerMethodsTest {

    static String name(Class<? extends Annotation> a, Object target, String id) {
        return ListenerMethods.getInstance().getMethod(a, target, id).getName();
    }

    /**
     * assertThrows accepts any RuntimeException subclass, so the class is then compared on its own
     * to require the exact type.
     */
    static void fails(Class<?> type, Executable call) {
        assertEquals(type, assertThrows(RuntimeException.class, call).getClass());
    }

    public static class Target {
        @ActionListener public void onSavePerformed(ActionEvent e) {}
        @ActionListener(id = "Load") public void onOpenPerformed(ActionEvent e) {}
        @PropertyChangeListener public void onNameChanged(PropertyChangeEvent e) {}
    }

    @Test
    void looksUpByDefaultAndExplicitIds() {
        Target t = new Target();
        assertEquals("onSavePerformed", name(ActionListener.class, t, "Save"));
        assertEquals("onOpenPerformed", name(ActionListener.class, t, "Load"));
        // A null id picks the single PropertyChangeListener method; with Bad below, a null id
        // fails because several methods qualify.
        assertEquals("onNameChanged", name(PropertyChangeListener.class, t, null));
        ListenerMethods lm = ListenerMethods.getInstance();
        assertEquals(new HashSet<>(Arrays.asList("Save", "Load")), lm.getMethods(Target.class, ActionListener.class).keySet());
        // The id derived from onNameChanged starts lower case, "name", unlike the action ids
        // "Save" and "Load".
        assertEquals("name", lm.getMethods(Target.class, PropertyChangeListener.class).keySet().iterator().next());
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface Ping { String id() default ""; }

    public static class Pinged {
        @Ping public void onEchoPinged(String s) {}
    }

    @Test
    void registeredProcessorFindsItsMethods() {
        // The processor supplies the annotation type, the name pattern and the parameter type, and
        // reads the explicit id from the annotation; onEchoPinged then matches with the id "Echo".
        ListenerMethods.getInstance().registerProcessor(Ping.class,
                new AbstractListenerMethodProcessor<Ping>(Ping.class, "on*Pinged", String.class) {
                    @Override protected String getAnnotationIdValue(Ping a) { return a.id(); }
                });
        assertEquals("onEchoPinged", name(Ping.class, new Pinged(), "Echo"));
    }

    /**
     * Each method except onSavePerformed breaks one rule, and the valid one must still be found
     * while invalid ones sit next to it.
     */
    public static class Bad {
        @ActionListener public void onSavePerformed(ActionEvent e) {}
        @ActionListener public void save(ActionEvent e) {}
        @ActionListener public void onParamPerformed(String s) {}
        @ActionListener public void onNoParamPerformed() {}
        @ActionListener public int onReturnPerformed(ActionEvent e) { return 0; }
        @ActionListener public void onThrowsPerformed(ActionEvent e) throws Exception {}
        @ActionListener(id = "Dup") public void onDup1Performed(ActionEvent e) {}
        @ActionListener(id = "Dup") public void onDup2Performed(ActionEvent e) {}
    }

    public static class Untrimmed {
        @ActionListener(id = "Save ") public void onSavePerformed(ActionEvent e) {}
    }

    @Test
    void rejectsInvalidLookupsAndMethods() {
        Bad b = new Bad();
        assertEquals("onSavePerformed", name(ActionListener.class, b, "Save"));
        // A class with no annotated methods gives not found even for a null id, and an unknown id
        // on Bad gives the same error.
        fails(ListenerMethodNotFoundException.class, () -> name(ActionListener.class, new Object(), null));
        fails(ListenerMethodNotFoundException.class, () -> name(ActionListener.class, b, "Nope"));
        // invalid entries sit next to valid ones: the lookup error, not a NullPointerException
        fails(ListenerMethodLookupException.class, () -> name(ActionListener.class, b, null));
        // Two methods with the same explicit id make that id ambiguous.
        fails(ListenerMethodLookupException.class, () -> name(ActionListener.class, b, "Dup"));
        // Without the on*Performed pattern, save has only its method name as id, and that name is
        // rejected.
        fails(ListenerMethodInvalidNameException.class, () -> name(ActionListener.class, b, "save"));
        // Taking a String, taking nothing, returning a value, or declaring a checked exception
        // each break the signature rule.
        for (String id : new String[] {"Param", "NoParam", "Return", "Throws"})
            fails(ListenerMethodInvalidSignatureException.class, () -> name(ActionListener.class, b, id));
        // An id with trailing whitespace is rejected rather than trimmed.
        fails(ListenerMethodInvalidIdException.class, () -> name(ActionListener.class, new Untrimmed(), "Save "));
    }

    public static class NoArg {
        @ActionListener public void onGoPerformed() {}
    }

    public static class Popup {
        @PopupListener public JPopupMenu onMenuPopupTriggered(MouseEvent e) { return null; }
        @ActionListener public JPopupMenu onMenuPerformed(ActionEvent e) { return null; }
    }

    public static class Custom {
        @ActionListener public void store(ActionEvent e) {}
    }

    @Test
    void settingsUnlockOtherwiseRejectedMethods() {
        // each setting is read when a class is first scanned: anonymous subclasses are new classes
        fails(ListenerMethodInvalidSignatureException.class, () -> name(ActionListener.class, new NoArg(), null));
        fails(ListenerMethodInvalidSignatureException.class, () -> name(PopupListener.class, new Popup(), null));
        fails(ListenerMethodInvalidNameException.class, () -> name(ActionListener.class, new Custom(), null));
        // The switches are global, so finally resets them even when an assertion fails, which
        // keeps other tests unaffected.
        try {
            Listeners.setAllowsOptionalParameter(true);
            // With optional parameters on, a method with no ActionEvent is accepted; each switch
            // is turned off before the next one is tested.
            assertEquals("onGoPerformed", name(ActionListener.class, new NoArg() {}, "Go"));
            Listeners.setAllowsOptionalParameter(false);
            Listeners.setAllowsOptionalReturnType(true);
            // An optional return type lets the popup method return its JPopupMenu.
            assertEquals("onMenuPopupTriggered", name(PopupListener.class, new Popup() {}, "Menu"));
            // the action processor has no optional return type
            fails(ListenerMethodInvalidSignatureException.class, () -> name(ActionListener.class, new Popup() {}, "Menu"));
            Listeners.setAllowsOptionalReturnType(false);
            Listeners.setAllowsCustomNamingConventions(true);
            // With custom naming, a method outside the on*Performed pattern is found under its own
            // name as id.
            assertEquals("store", name(ActionListener.class, new Custom() {}, "store"));
        } finally {
            Listeners.setAllowsOptionalParameter(false);
            Listeners.setAllowsOptionalReturnType(false);
            Listeners.setAllowsCustomNamingConventions(false);
        }
    }

}
