/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.common.builder;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Builds a list view in a scroll pane with an optional bar of equally wide buttons below it.
 */
public final class ListViewBuilder {

    private JComponent listView;
    private JComponent[] listBar;


    public static ListViewBuilder create() {
        return new ListViewBuilder();
    }


    public ListViewBuilder listView(JComponent listView) {
        this.listView = listView;
        return this;
    }


    public ListViewBuilder listBar(JComponent... buttons) {
        listBar = buttons;
        return this;
    }


    public JComponent build() {
        JPanel panel = new JPanel(new BorderLayout(0, 6));
        panel.add(new JScrollPane(listView), BorderLayout.CENTER);
        if (listBar != null) {
            JPanel bar = new JPanel(new GridLayout(1, 0, 6, 0));
            for (JComponent button : listBar) {
                bar.add(button);
            }
            JPanel barRow = new JPanel(new BorderLayout());
            barRow.add(bar, BorderLayout.WEST);
            panel.add(barRow, BorderLayout.SOUTH);
        }
        return panel;
    }

}
