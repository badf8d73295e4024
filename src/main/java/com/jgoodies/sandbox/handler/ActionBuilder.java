/*
 * Wraps one non-null Action and applies it to Swing components. On top of the basic builder, it
 * can also register that action with a component through ComponentUtils.registerEnterAction.
 */
package com.jgoodies.sandbox.handler;

import com.jgoodies.jsdl.component.util.ComponentUtils;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class ActionBuilder extends BasicActionBuilder {


    public ActionBuilder(Action action) {
        super(action);
    }


    /**
     * These overrides only narrow the return type, so a chain such as
     * setTo(button).registerWith(panel) still compiles.
     */
    @Override
    public ActionBuilder setTo(AbstractButton button) {
        super.setTo(button);
        return this;
    }

    @Override
    public ActionBuilder setTo(JComboBox comboBox) {
        super.setTo(comboBox);
        return this;
    }

    @Override
    public ActionBuilder setTo(JTextField textField) {
        super.setTo(textField);
        return this;
    }


    public ActionBuilder registerWith(JComponent component) {
        ComponentUtils.registerEnterAction(component, getAction());
        return this;
    }

}
