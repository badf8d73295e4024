package com.jgoodies.sandbox.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * Holds a list of items with a data model, a selection model, and an
 * inclusion model; an index selected in the inclusion model marks its
 * item as included, for example checked in a check box list.
 *
 * @param <E>   the type of the list items
 */
public class ListViewModel<E> {

    private List<E> items = new ArrayList<>();

    private final DataModel dataModel = new DataModel();

    private final ListSelectionModel selectionModel = new DefaultListSelectionModel();

    private final ListSelectionModel inclusionModel = new DefaultListSelectionModel();


    // Items ******************************************************************

    /**
     * Sets a copy of the given items; clears the selection and the inclusions.
     */
    public final void setItems(List<E> newItems) {
        int oldSize = items.size();
        selectionModel.clearSelection();
        inclusionModel.clearSelection();
        items = new ArrayList<>(newItems);
        dataModel.fireContentsChanged(Math.max(oldSize, items.size()) - 1);
    }

    public final void setItems(E... newItems) {
        setItems(newItems == null ? Collections.<E>emptyList() : Arrays.asList(newItems));
    }

    public final ListModel<E> getDataModel() {
        return dataModel;
    }

    public final ListSelectionModel getSelectionModel() {
        return selectionModel;
    }


    // Inclusion **************************************************************

    public final ListSelectionModel getInclusionModel() {
        return inclusionModel;
    }

    /**
     * Includes exactly the given items.
     */
    public final void setIncludedItems(E... includedItems) {
        List<E> included = Arrays.asList(includedItems);
        inclusionModel.clearSelection();
        for (int i = 0; i < items.size(); i++) {
            if (included.contains(items.get(i))) {
                inclusionModel.addSelectionInterval(i, i);
            }
        }
    }

    public final void includeAll() {
        if (!items.isEmpty()) {
            inclusionModel.setSelectionInterval(0, items.size() - 1);
        }
    }

    public final void clearInclusions() {
        inclusionModel.clearSelection();
    }

    /**
     * @return the included items in index order
     */
    public final List<E> getIncludedItems() {
        List<E> result = new ArrayList<>();
        for (int index : getIncludedIndices()) {
            result.add(items.get(index));
        }
        return result;
    }

    /**
     * @return the indexes of the included items, ascending
     */
    public final List<Integer> getIncludedIndices() {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (inclusionModel.isSelectedIndex(i)) {
                result.add(i);
            }
        }
        return result;
    }


    // Helper Code ************************************************************

    private final class DataModel extends AbstractListModel<E> {

        @Override
        public int getSize() {
            return items.size();
        }

        @Override
        public E getElementAt(int index) {
            return items.get(index);
        }

        void fireContentsChanged(int lastIndex) {
            fireContentsChanged(this, 0, lastIndex);
        }
    }

}
