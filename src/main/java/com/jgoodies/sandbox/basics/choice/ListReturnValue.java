/*
 * Holds the outcome of a multiple-selection pane: whether it was cancelled, plus the chosen items
 * and their indices exactly as passed to the constructor. getProceed is simply the negation of
 * isCancelled.
 */
package com.jgoodies.sandbox.basics.choice;

import java.util.List;

public final class ListReturnValue<E> {

    private final boolean cancelled;
    private final List<E> selectedItems;
    private final List<Integer> selectedIndices;


    public ListReturnValue(boolean cancelled, List<E> selectedItems, List<Integer> selectedIndices) {
        this.cancelled = cancelled;
        this.selectedItems = selectedItems;
        this.selectedIndices = selectedIndices;
    }


    public boolean isCancelled() {
        return cancelled;
    }

    public boolean getProceed() {
        return !cancelled;
    }

    public List<E> getSelectedItems() {
        return selectedItems;
    }

    public List<Integer> getSelectedIndices() {
        return selectedIndices;
    }
}
