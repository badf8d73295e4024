/*
 * Tests the action builders from Handlers and BasicHandlers. Given an ActionObject and an action
 * id, they set that object's Action on a button and register it with a text field. Given an
 * existing Action, they pass that same instance through. Saver counts how often its annotated save
 * method runs. Identity checks show that the builders hand back the object's own Action, and that
 * an unknown id fails with a NullPointerException as soon as action(...) is called.
 */
package com.jgoodies.sandbox.handler;

import static org.junit.jupiter.api.Assertions.*;

import com.jgoodies.jsdl.common.action.ActionObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ActionBuilderTest {

    public static class Saver extends ActionObject {
        int saves;
        @com.jgoodies.application.Action public void onSavePerformed(ActionEvent e) { saves++; }
    }

    @Test
    void actionIsSetToButtonAndRegisteredWithField() throws Exception {
        Saver saver = new Saver();
        JButton button = new JButton();
        JTextField field = new JTextField();
        // The Swing components are set up and triggered on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            Handlers.handlerFor(saver).action("Save").setTo(button).registerWith(field);
            button.doClick();
            // registerWith binds ENTER in the field's input map, and invoking the bound action
            // counts the second save.
            Object enter = field.getInputMap().get(KeyStroke.getKeyStroke("ENTER"));
            field.getActionMap().get(enter).actionPerformed(new ActionEvent(field, 0, null));
        });
        assertEquals(2, saver.saves);
    }

    @Test
    void otherFormsAndMissingAction() {
        Saver saver = new Saver();
        // The Action that saver itself holds for "Save" serves as the reference for the identity
        // checks below.
        Action save = saver.getAction("Save");
        Action other = new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {}
        };
        JButton button = new JButton();
        Handlers.handler().action(other).setTo(button);
        assertSame(other, button.getAction());
        assertSame(other, BasicHandlers.handler().action(other).create());
        assertSame(save, BasicHandlers.handlerFor(saver).action("Save").create());
        BasicHandlers.handlerFor(saver).action("Save").setTo(button);
        assertSame(save, button.getAction());
        assertThrows(NullPointerException.class, () -> Handlers.handlerFor(saver).action("Nope"));
        assertThrows(NullPointerException.class, () -> BasicHandlers.handlerFor(saver).action("Nope"));
    }

}
