/*
 * Keeps the options side of a list builder in a private FilteredListViewModel and passes its data
 * and selection events on to the inherited handlers of AbstractListBuilderModel. The setters hand
 * items, filter and selection mode to that inner model. The accessors read back its items, its
 * selected items, whether it has a selection and whether its filtered view is empty. While the
 * inner model is being built, it registers this outer instance as a list data listener with id
 * "Options". Selection changes reach this class through the inner model's overridden
 * onListSelectionChanged.
 */
package com.jgoodies.sandbox.basics.choice.list_builder;

import com.jgoodies.application.listener.ListDataListener;
import com.jgoodies.application.listener.Listeners;
import com.jgoodies.common.base.Preconditions;
import com.jgoodies.sandbox.model.FilteredListViewModel;
import com.jgoodies.sandbox.util.function.Predicate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListSelectionEvent;

public class DefaultListListBuilderModel<E> extends AbstractListBuilderModel<E>
{
    private final FilteredListViewModel<E> optionsListModel =
        new OptionsListModel();


    // Instance Creation ******************************************************

    public DefaultListListBuilderModel()
    {
        // Lets the user select several separate ranges of options by default;
        // setOptionsSelectionMode can change this later.
        setOptionsSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }


    // ListPicker API: Options Access *****************************************

    public final List<E> getOptionsItems()
    {
        // Delegates to the same call as getAllOptions, so both return the same list.
        return optionsListModel.getItems();
    }

    public final void setOptionsItems(E... options)
    {
        // A null array is mapped to an empty list, so only the List overload rejects null.
        // Otherwise Arrays.asList wraps the array without copying it.
        setOptionsItems(options == null
            ? Collections.<E> emptyList()
            : Arrays.asList(options));
    }

    public final void setOptionsItems(List<E> options)
    {
        // Null is rejected here, while the varargs overload turns null into an empty list before
        // it gets here.
        Preconditions.checkNotNull(options, "The %1$s must not be null.",
            "options list items");

        optionsListModel.setItems(options);
    }

    public final void setOptionsSelectionMode(int selectionMode)
    {
        optionsListModel.setSelectionMode(selectionMode);
    }

    public final void setOptionsFilter(Predicate<E> filter)
    {
        optionsListModel.setFilter(filter);
    }

    /*
     * Explicitly requests the list model to update based on the filter.
     */
    public final void filterOptions()
    {
        optionsListModel.filter();
    }

    public final ListModel getOptionsDataModel()
    {
        return optionsListModel.getDataModel();
    }

    public final ListSelectionModel getOptionsSelectionModel()
    {
        return optionsListModel.getSelectionModel();
    }


    // Change Support *********************************************************
    @ListDataListener
    public final void onOptionsListDataChanged(ListDataEvent evt)
    {
        // Reached through the annotation-based registration made in the OptionsListModel
        // constructor, then forwarded to the inherited handler.
        handleOptionsDataChanged();
    }

    protected void onOptionsListSelectionChanged(ListSelectionEvent evt)
    {
        // Called from OptionsListModel.onListSelectionChanged; it is protected so that subclasses
        // can intercept a change before the inherited handler runs.
        handleOptionsSelectionChange();
    }

    // Abstract State Accessors ***********************************************

    @Override
    protected boolean getOptionsHasSelection()
    {
        return optionsListModel.hasSelection();
    }

    @Override
    protected boolean getOptionsNotEmpty()
    {
        // Checks the filtered view, so options whose filter hides every item count as empty even
        // when getAllOptions is not.
        return !optionsListModel.filteredIsEmpty();
    }


    // ListPicker API: Access to Option and Built Items ***********************

    @Override
    public final List<E> getAllOptions()
    {
        return optionsListModel.getItems();
    }

    @Override
    public final List<E> getSelectedOptions()
    {
        return optionsListModel.getSelectedItems();
    }

    @Override
    protected void selectOptions(List<E> items)
    {
        // Selecting happens in the inner model, so its ListSelectionModel fires the events that
        // return through OptionsListModel.
        optionsListModel.setSelectedItems(items);
    }


    // Helper Class ***********************************************************

    private final class OptionsListModel extends FilteredListViewModel<E>
    {

        OptionsListModel()
        {
            // Passes the outer instance as the listener target with id "Options", which ties the
            // data model's events to onOptionsListDataChanged.
            Listeners.addListDataListener(getDataModel(),
                DefaultListListBuilderModel.this, "Options");
        }

        @Override
        protected void onListSelectionChanged(ListSelectionEvent evt)
        {
            // Forwards to the outer class, so the outer class sees the inner model's selection
            // events.
            DefaultListListBuilderModel.this.onOptionsListSelectionChanged(evt);
        }
    }

}
