/*
 * Adapts a JTable's row selection to AbstractRowSelectionManager through the table's selection
 * model. Setting an index replaces any existing selection with that single row, and the row is
 * then scrolled into view.
 */
package com.jgoodies.sandbox.selection;

import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Navigates the row selection of a JTable.
 */
public final class TableRowSelectionManager extends AbstractRowSelectionManager {

    private final JTable table;

    public TableRowSelectionManager(JTable table) {
        this.table = table;
    }

    @Override
    protected int getSelectedIndex() {
        return getSelectionModel().getMinSelectionIndex();
    }

    @Override
    protected void setSelectedIndex(int newIndex) {
        getSelectionModel().setSelectionInterval(newIndex, newIndex);
        ensureIndexIsVisible(newIndex);
    }

    @Override
    protected int getRowCount() {
        return table.getRowCount();
    }

    private void ensureIndexIsVisible(int index) {
        // Uses the rectangle of the row's first column, spacing included, which scrolls the row
        // vertically into view but may leave other columns off-screen horizontally.
        Rectangle rect = table.getCellRect( index, 0, true);
        table.scrollRectToVisible(rect);
    }

    private ListSelectionModel getSelectionModel() {
        return table.getSelectionModel();
    }

}
