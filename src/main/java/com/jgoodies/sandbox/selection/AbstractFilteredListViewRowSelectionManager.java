/*
 * Adapts a FilteredListViewModel to the navigation hooks of AbstractRowSelectionManager. It reads
 * the lowest selected index, selects a single index and counts only the rows that remain after
 * filtering. Subclasses decide how a selected row is scrolled into view.
 */
package com.jgoodies.sandbox.selection;

import com.jgoodies.sandbox.model.FilteredListViewModel;

/**
 * Navigates the rows of a FilteredListViewModel.
 */
public abstract class AbstractFilteredListViewRowSelectionManager extends AbstractRowSelectionManager {

    private final FilteredListViewModel model;

    public AbstractFilteredListViewRowSelectionManager(FilteredListViewModel model) {
        this.model = model;
    }


    @Override
    protected int getSelectedIndex() {
        return model.getMinSelectionIndex();
    }

    @Override
    protected void setSelectedIndex(int newIndex) {
        model.setSelectedIndex( newIndex);
        ensureIndexIsVisble(newIndex);
    }

    @Override
    protected int getRowCount() {
        return model.filteredSize();
    }

    protected abstract void ensureIndexIsVisble(int index);

}
