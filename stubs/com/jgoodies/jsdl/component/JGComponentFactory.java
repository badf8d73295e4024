/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.component;

import com.jgoodies.common.swing.MnemonicUtils;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Creates components; texts may carry a {@code &} mnemonic marker.
 */
public class JGComponentFactory {

    private static final JGComponentFactory CURRENT = new JGComponentFactory();


    public static JGComponentFactory getCurrent() {
        return CURRENT;
    }


    public JButton createButton() {
        return new JButton();
    }


    public JButton createButton(String markedText) {
        JButton button = new JButton();
        MnemonicUtils.configure(button, markedText);
        return button;
    }


    public JCheckBox createCheckBox(String markedText) {
        JCheckBox box = new JCheckBox();
        MnemonicUtils.configure(box, markedText);
        return box;
    }


    public JLabel createLabel(String markedText) {
        JLabel label = new JLabel();
        MnemonicUtils.configure(label, markedText);
        return label;
    }


    /** Returns a label for text shown as is, without a mnemonic. */
    public JLabel createStaticText(String text) {
        return new JLabel(text);
    }


    public JList createList() {
        return new JList();
    }

}
