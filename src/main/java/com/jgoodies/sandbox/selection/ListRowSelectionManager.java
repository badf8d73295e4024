/*
 * Adapts a JList to AbstractRowSelectionManager: the selection is read and set on the list itself,
 * each newly selected index is scrolled into view, and the row count comes from the list model.
 */
package com.jgoodies.sandbox.selection;

import javax.swing.JList;

/**
 * Navigates the selection of a JList.
 */
public final class ListRowSelectionManager extends AbstractRowSelectionManager {

    private final JList list;

    public ListRowSelectionManager(JList list) {
        this.list = list;
    }

    @Override
    protected int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    @Override
    protected void setSelectedIndex(int newIndex) {
        list.setSelectedIndex( newIndex);
        list.ensureIndexIsVisible(newIndex);
    }

    @Override
    protected int getRowCount() {
        return list.getModel().getSize();
    }

}
