/*
 * Holds a single non-null Action and sets it on buttons, combo boxes and text fields, returning
 * itself so calls chain. create() hands back that same instance, so every component it was set to
 * shares one action.
 */
package com.jgoodies.sandbox.handler;

import com.jgoodies.common.base.Preconditions;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class BasicActionBuilder {

    private final Action action;


    public BasicActionBuilder(Action action) {
        // A null action fails here, before any component is touched.
        this.action = Preconditions.checkNotNull(action, "The %1$s must not be null.", "the Action");
    }


    public Action create() {
        return getAction();
    }


    public BasicActionBuilder setTo(AbstractButton button) {
        button.setAction(action);
        return this;
    }


    public BasicActionBuilder setTo(JComboBox comboBox) {
        comboBox.setAction(action);
        return this;
    }

    
    public BasicActionBuilder setTo(JTextField textField) {
        textField.setAction(action);
        return this;
    }


    protected final Action getAction() {
        return action;
    }

  
}
