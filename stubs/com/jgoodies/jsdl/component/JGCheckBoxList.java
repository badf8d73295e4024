/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.component;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list that shows a check box per row: the row is checked if its index is selected
 * in the inclusion model. A click on the box, or Space, toggles the row's inclusion.
 * The check box is put in front of whatever cell renderer is set.
 */
public final class JGCheckBoxList extends JList {

    private ListSelectionModel inclusionModel;

    private final ListSelectionListener repaintHandler = new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent evt) {
            repaint();
        }
    };


    public JGCheckBoxList() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                int index = locationToIndex(evt.getPoint());
                Rectangle cell = index == -1 ? null : getCellBounds(index, index);
                if (cell != null && cell.contains(evt.getPoint())
                        && evt.getX() - cell.x < new JCheckBox().getPreferredSize().width) {
                    toggleInclusion(index);
                }
            }
        });
        getInputMap().put(KeyStroke.getKeyStroke("SPACE"), "toggleInclusion");
        getActionMap().put("toggleInclusion", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                int index = getLeadSelectionIndex();
                if (index >= 0 && index < getModel().getSize()) {
                    toggleInclusion(index);
                }
            }
        });
    }


    public void setInclusionModel(ListSelectionModel newModel) {
        if (inclusionModel != null) {
            inclusionModel.removeListSelectionListener(repaintHandler);
        }
        inclusionModel = newModel;
        newModel.addListSelectionListener(repaintHandler);
        repaint();
    }


    /** Wraps the renderer, so that each row shows its check box in front of the rendered value. */
    @Override
    public void setCellRenderer(ListCellRenderer renderer) {
        super.setCellRenderer(new CheckBoxRenderer(renderer));
    }


    private void toggleInclusion(int index) {
        if (inclusionModel.isSelectedIndex(index)) {
            inclusionModel.removeSelectionInterval(index, index);
        } else {
            inclusionModel.addSelectionInterval(index, index);
        }
    }


    private final class CheckBoxRenderer extends JPanel implements ListCellRenderer {

        private final ListCellRenderer delegate;
        private final JCheckBox checkBox = new JCheckBox();

        CheckBoxRenderer(ListCellRenderer delegate) {
            super(new BorderLayout());
            this.delegate = delegate;
            checkBox.setOpaque(false);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            Component rendered = delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            checkBox.setSelected(inclusionModel != null && inclusionModel.isSelectedIndex(index));
            setBackground(rendered.getBackground());
            removeAll();
            add(checkBox, BorderLayout.WEST);
            add(rendered, BorderLayout.CENTER);
            return this;
        }
    }

}
