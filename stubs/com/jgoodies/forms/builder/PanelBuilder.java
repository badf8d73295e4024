/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.forms.builder;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Fills a panel laid out by a FormLayout.
 */
public class PanelBuilder {

    private final JPanel panel;

    public PanelBuilder(FormLayout layout) {
        panel = new JPanel(layout);
    }

    /** Adds the component to the panel at the given cell and returns it. */
    public Component add(Component component, CellConstraints cellConstraints) {
        panel.add(component, cellConstraints);
        return component;
    }

    public JPanel build() {
        return panel;
    }

}
