package com.jgoodies.sandbox.model;

import com.jgoodies.sandbox.util.function.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Holds a list of items and a view of the items that pass an optional filter.
 * The data model shows the view and fires a ListDataEvent on every change;
 * indexes and the selection refer to the view.
 *
 * @param <E>   the type of the list items
 */
public class FilteredListViewModel<E> {

    private List<E> items = new ArrayList<>();

    /**
     * The indexes in {@code items} of the items shown, ascending.
     */
    private final List<Integer> shown = new ArrayList<>();

    private Predicate<E> filter;

    private final DataModel dataModel = new DataModel();

    private final DefaultListSelectionModel selectionModel = new DefaultListSelectionModel();


    public FilteredListViewModel() {
        selectionModel.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                onListSelectionChanged(e);
            }
        });
    }


    // Items ******************************************************************

    public final List<E> getItems() {
        return new ArrayList<>(items);
    }

    public final void setItems(List<E> newItems) {
        update(new ArrayList<>(newItems), Collections.<Integer>emptyList());
    }

    public final void clear() {
        update(new ArrayList<E>(), Collections.<Integer>emptyList());
    }

    public final int size() {
        return items.size();
    }

    public final boolean contains(Object item) {
        return items.contains(item);
    }

    /**
     * Appends the given items.
     */
    public final void addAll(List<E> newItems) {
        addAll(shown.size(), newItems);
    }

    /**
     * Inserts the given items before the item shown at the given view index,
     * or appends them if the index is the view's size.
     */
    public final void addAll(int index, List<E> newItems) {
        int itemIndex = index < shown.size() ? shown.get(index) : items.size();
        List<E> newList = new ArrayList<>(items);
        newList.addAll(itemIndex, newItems);
        update(newList, shift(selectedItemIndexes(), itemIndex, newItems.size()));
    }

    /**
     * Removes the item shown at the given view index.
     */
    public final void remove(int index) {
        int itemIndex = shown.get(index);
        List<E> newList = new ArrayList<>(items);
        newList.remove(itemIndex);
        List<Integer> selected = selectedItemIndexes();
        selected.remove(Integer.valueOf(itemIndex));
        update(newList, shift(selected, itemIndex, -1));
    }


    // Filter *****************************************************************

    /**
     * Sets the filter, {@code null} to show all items, and refilters.
     */
    public final void setFilter(Predicate<E> newFilter) {
        filter = newFilter;
        filter();
    }

    /**
     * Refilters the items with the current filter; shown items stay selected.
     */
    public final void filter() {
        update(items, selectedItemIndexes());
    }

    public final int filteredSize() {
        return shown.size();
    }

    public final boolean filteredIsEmpty() {
        return shown.isEmpty();
    }

    public final ListModel<E> getDataModel() {
        return dataModel;
    }


    // Selection **************************************************************

    public final ListSelectionModel getSelectionModel() {
        return selectionModel;
    }

    public final void setSelectionMode(int selectionMode) {
        selectionModel.setSelectionMode(selectionMode);
    }

    public final boolean hasSelection() {
        return !selectionModel.isSelectionEmpty();
    }

    /**
     * @return true if exactly one item is selected
     */
    public final boolean isSingleSelection() {
        return hasSelection()
            && selectionModel.getMinSelectionIndex() == selectionModel.getMaxSelectionIndex();
    }

    public final int getSelectedIndex() {
        return selectionModel.getMinSelectionIndex();
    }

    public final int getMinSelectionIndex() {
        return selectionModel.getMinSelectionIndex();
    }

    /**
     * Selects the given view index; clears the selection if the index is outside the view.
     */
    public final void setSelectedIndex(int index) {
        if (index >= 0 && index < shown.size()) {
            selectionModel.setSelectionInterval(index, index);
        } else {
            selectionModel.clearSelection();
        }
    }

    public final List<Integer> getSelectedIndices() {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < shown.size(); i++) {
            if (selectionModel.isSelectedIndex(i)) {
                result.add(i);
            }
        }
        return result;
    }

    public final List<E> getSelectedItems() {
        List<E> result = new ArrayList<>();
        for (int index : getSelectedIndices()) {
            result.add(dataModel.getElementAt(index));
        }
        return result;
    }

    /**
     * Selects the given items where the view shows them.
     */
    public final void setSelectedItems(List<E> selection) {
        selectionModel.clearSelection();
        for (int i = 0; i < shown.size(); i++) {
            if (selection.contains(dataModel.getElementAt(i))) {
                selectionModel.addSelectionInterval(i, i);
            }
        }
    }

    public final boolean isSelectedFirst() {
        return getSelectedIndex() == 0;
    }

    public final boolean isSelectedLast() {
        return hasSelection() && selectionModel.getMaxSelectionIndex() == shown.size() - 1;
    }

    /**
     * Swaps the selected item with the item shown before it; it stays selected.
     */
    public final void moveSelectedItemUp() {
        moveSelectedItem(-1);
    }

    /**
     * Swaps the selected item with the item shown after it; it stays selected.
     */
    public final void moveSelectedItemDown() {
        moveSelectedItem(1);
    }

    /**
     * Invoked on each change of the selection.
     */
    protected void onListSelectionChanged(ListSelectionEvent evt) {
        // Does nothing - for subclasses.
    }


    // Helper Code ************************************************************

    private void moveSelectedItem(int delta) {
        int index = getSelectedIndex();
        int newIndex = index + delta;
        if (index == -1 || newIndex < 0 || newIndex >= shown.size()) {
            return;
        }
        List<E> newList = new ArrayList<>(items);
        Collections.swap(newList, shown.get(index), shown.get(newIndex));
        update(newList, Collections.singletonList(shown.get(newIndex)));
    }

    private List<Integer> selectedItemIndexes() {
        List<Integer> result = new ArrayList<>();
        for (int index : getSelectedIndices()) {
            result.add(shown.get(index));
        }
        return result;
    }

    private static List<Integer> shift(List<Integer> itemIndexes, int from, int delta) {
        List<Integer> result = new ArrayList<>();
        for (int itemIndex : itemIndexes) {
            result.add(itemIndex >= from ? itemIndex + delta : itemIndex);
        }
        return result;
    }

    /**
     * Clears the selection, sets the items, refilters them, fires the data change,
     * and then selects the shown items at the given item indexes.
     * So every listener sees a selection within the view it reads.
     */
    private void update(List<E> newItems, List<Integer> selectedItemIndexes) {
        int oldSize = shown.size();
        selectionModel.clearSelection();
        items = newItems;
        shown.clear();
        for (int i = 0; i < items.size(); i++) {
            if (filter == null || filter.test(items.get(i))) {
                shown.add(i);
            }
        }
        dataModel.fireContentsChanged(Math.max(oldSize, shown.size()) - 1);
        for (int i = 0; i < shown.size(); i++) {
            if (selectedItemIndexes.contains(shown.get(i))) {
                selectionModel.addSelectionInterval(i, i);
            }
        }
    }

    private final class DataModel extends AbstractListModel<E> {

        @Override
        public int getSize() {
            return shown.size();
        }

        @Override
        public E getElementAt(int index) {
            return items.get(shown.get(index));
        }

        void fireContentsChanged(int lastIndex) {
            fireContentsChanged(this, 0, lastIndex);
        }
    }

}
