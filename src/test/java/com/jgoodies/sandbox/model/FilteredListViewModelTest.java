/*
 * Tests a list model that keeps every item but shows only those passing a filter through its data
 * model, with indexes and selection given in view positions. The tests check that filter changes
 * keep the selection inside the view, that inserts, removals and moves at view indexes map onto
 * the right places in the full list, and that selected items stay selected.
 */
package com.jgoodies.sandbox.model;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.jupiter.api.Test;

class FilteredListViewModelTest {

    private static FilteredListViewModel<String> model(String... items) {
        FilteredListViewModel<String> model = new FilteredListViewModel<>();
        model.setItems(asList(items));
        return model;
    }

    /**
     * Copies the rows the data model currently shows, in view order.
     */
    private static List<Object> shown(FilteredListViewModel<String> model) {
        ListModel<String> data = model.getDataModel();
        List<Object> result = new ArrayList<>();
        for (int i = 0; i < data.getSize(); i++) {
            result.add(data.getElementAt(i));
        }
        return result;
    }

    @Test
    void filterShowsWhatPassesAndKeepsTheSelectionWithinTheView() {
        FilteredListViewModel<String> model = model("a", "b", "c", "d");
        List<String> beyondView = new ArrayList<>();
        // Each content change must find the selection already inside the new view, and any miss is
        // recorded so the final assertion fails.
        model.getDataModel().addListDataListener(new ListDataListener() {
            @Override public void intervalAdded(ListDataEvent e) { /* not fired */ }
            @Override public void intervalRemoved(ListDataEvent e) { /* not fired */ }
            @Override public void contentsChanged(ListDataEvent e) {
                if (model.getSelectionModel().getMaxSelectionIndex() >= model.filteredSize()) {
                    beyondView.add("selection past the view");
                }
            }
        });
        model.setSelectedItems(asList("c", "d"));
        model.setFilter(s -> !s.equals("b"));
        assertEquals(asList("a", "c", "d"), shown(model));
        // The view is a, c, d, so the selected c and d sit at view rows 1 and 2.
        assertEquals(asList(1, 2), model.getSelectedIndices());

        // Hiding c drops it from the selection, while size still counts all four items and
        // filteredSize counts the three shown: a, b, d.
        model.setFilter(s -> !s.equals("c"));    // hides a selected item
        assertEquals(asList("d"), model.getSelectedItems());
        assertEquals(4, model.size());
        assertEquals(3, model.filteredSize());
        // An empty view clears the selection, but contains still searches the full list.
        model.setFilter(s -> false);
        assertTrue(model.filteredIsEmpty());
        assertFalse(model.hasSelection());
        assertTrue(model.contains("a"));
        // A null filter shows every item again.
        model.setFilter(null);
        assertEquals(asList("a", "b", "c", "d"), shown(model));
        assertEquals(asList(), beyondView);
    }

    @Test
    void insertsAndRemovesAtViewIndexesKeepingTheSelectedItemsSelected() {
        FilteredListViewModel<String> model = model("a", "b", "c");
        model.setFilter(s -> !s.equals("b"));      // view: a, c
        model.setSelectedItems(asList("c"));
        // View index 1 is c, so x goes directly before c in the full list, which puts it after the
        // hidden b.
        model.addAll(1, asList("x"));               // before c, behind the hidden b
        assertEquals(asList("a", "b", "x", "c"), model.getItems());
        assertEquals(asList("c"), model.getSelectedItems());
        // Without an index, the items go to the end of the full list.
        model.addAll(asList("y"));                  // appends
        assertEquals(asList("a", "b", "x", "c", "y"), model.getItems());

        model.setSelectedItems(asList("a", "c"));
        // The view is a, x, c, y with b hidden, so view index 1 removes x.
        model.remove(1);                            // x, shown at 1
        assertEquals(asList("a", "b", "c", "y"), model.getItems());
        assertEquals(asList("a", "c"), model.getSelectedItems());
        // The view is now a, c, y, so index 1 removes the selected c, and only a stays selected.
        model.remove(1);                            // a selected item
        assertEquals(asList("a", "b", "y"), model.getItems());
        assertEquals(asList("a"), model.getSelectedItems());
    }

    @Test
    void movesTheSelectedItemWithinTheViewAndSelectsOnlyInsideIt() {
        FilteredListViewModel<String> model = model("a", "b", "c", "d");
        model.setFilter(s -> !s.equals("c"));      // view: a, b, d
        model.setSelectedIndex(1);
        // From the view a, b, d, b trades places with d, the next shown item; the hidden c keeps
        // its place, giving a, d, c, b.
        model.moveSelectedItemDown();              // swaps with d, over the hidden c
        assertEquals(asList("a", "d", "c", "b"), model.getItems());
        assertEquals(asList("b"), model.getSelectedItems());
        assertTrue(model.isSelectedLast());
        model.moveSelectedItemDown();              // already last
        assertEquals(asList("a", "d", "c", "b"), model.getItems());

        model.setSelectedIndex(0);
        assertTrue(model.isSelectedFirst());
        model.moveSelectedItemUp();                // already first
        assertEquals(asList("a", "d", "c", "b"), model.getItems());
        model.setSelectedIndex(1);
        // In the view a, d, b, d moves above a, and the selection follows it to view row 0.
        model.moveSelectedItemUp();
        assertEquals(asList("d", "a", "c", "b"), model.getItems());
        assertEquals(0, model.getSelectedIndex());

        // Index 3 is past the three-row view, so no row is selected.
        model.setSelectedIndex(3);                 // past the view
        assertFalse(model.hasSelection());
        model.setSelectedIndex(-1);
        assertFalse(model.hasSelection());
    }
}
