/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.binding.binder;

import com.jgoodies.binding.value.ValueModel;

import javax.swing.JCheckBox;

/**
 * Binds value models to components: {@code binder.bind(model).to(checkBox)}.
 */
public class ObjectBinder {

    public ValueModelBinder bind(ValueModel valueModel) {
        return new ValueModelBinder(valueModel);
    }

    /**
     * Ties a value model to the component given in {@code to}.
     */
    public static final class ValueModelBinder {

        private final ValueModel valueModel;

        ValueModelBinder(ValueModel valueModel) {
            this.valueModel = valueModel;
        }

        /**
         * Ties the Boolean value model to the check box both ways; the box starts
         * with the model's value and a null value leaves it unchecked.
         */
        public void to(JCheckBox checkBox) {
            checkBox.setSelected(Boolean.TRUE.equals(valueModel.getValue()));
            checkBox.addItemListener(evt -> valueModel.setValue(Boolean.valueOf(checkBox.isSelected())));
            valueModel.addValueChangeListener(evt -> checkBox.setSelected(Boolean.TRUE.equals(valueModel.getValue())));
        }

    }

}
