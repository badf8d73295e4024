package com.jgoodies.sandbox.basics.choice.list_builder;

import com.jgoodies.application.Action;
import com.jgoodies.application.listener.ListDataListener;
import com.jgoodies.application.listener.Listeners;
import com.jgoodies.application.listener.MouseDoubleClickedListener;
import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.swing.MnemonicUtils;
import com.jgoodies.jsdl.common.action.ActionBean;
import com.jgoodies.jsdl.core.internal.JSDLCoreResources;
import com.jgoodies.sandbox.model.FilteredListViewModel;
import com.jgoodies.sandbox.util.function.AbstractPredicate;
import com.jgoodies.sandbox.util.function.Predicate;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * Maintains the state required to build a new list through adding, removing,
 * and reordering list items.
 * The access to the options is delegated to subclasses.
 * This abstraction allows to build lists from different option
 * types - in particular lists and trees.
 * <p>
 * Subclasses must implement the following methods that provide access to
 * an options collection and its selection:
 * <pre><code>
 * protected boolean getOptionsHasSelection();
 * protected boolean getOptionsNotEmpty();
 * public List&lt;E&gt; getAllOptions();
 * public List&lt;E&gt; getSelectedOptions();
 * protected void selectOptions(List&lt;E&gt; options);
 * </code></pre>
 * The Options part of this class is generified by type {@code <E>}. The
 * built list items have the same type.
 * <p>
 * Builder-related actions are named
 * "Add", "Remove", "AddAll", "RemoveAll", "MoveUp", and "MoveDown".
 *
 * @param <E>   the generified type of the options items and the built list items.
 */
public abstract class AbstractListBuilderModel<E> extends ActionBean {


    public static final String ACTION_ADD = "Add";
    public static final String ACTION_REMOVE = "Remove";
    public static final String ACTION_ADD_ALL = "AddAll";
    public static final String ACTION_REMOVE_ALL = "RemoveAll";
    public static final String ACTION_MOVE_DOWN = "MoveDown";
    public static final String ACTION_MOVE_UP = "MoveUp";

    /**
     * The data and selection model of the built list
     */
    private final FilteredListViewModel<E>     builtListModel = new BuiltListModel();
    /**
     * An optional predicate that accepts items to be added to the
     * built list, or rejects those items. By default the built
     * list model is configured to reject duplicates.
     */
    private Predicate<E> addOperationFilter;

    /**
     * Constructs a new ListBuilderModel that rejects adding duplicates
     * to the built list by default.
     */
    public AbstractListBuilderModel() {
        initActionTexts();
        setBuiltListSelectionMode(
            ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        addOperationFilter = new RejectDuplicatesFilter<>(this);
    }


    private void initActionTexts() {
        initActionText(ACTION_ADD, "common.add.list_builder");
        initActionText(ACTION_ADD_ALL, "common.add_all.list_builder");
        initActionText(ACTION_REMOVE, "common.remove.list_builder");
        initActionText(ACTION_REMOVE_ALL, "common.remove_all.list_builder");
        initActionText(ACTION_MOVE_DOWN, "common.move_down");
        initActionText(ACTION_MOVE_UP, "common.move_up");
    }

    // Access to the Built List *******************************************


    public final List<E> getBuiltListItems() {
        return builtListModel.getItems();
    }

    public final void setBuiltListItems(E... builtListItems) {
        setBuiltListItems(builtListItems == null
                                  ? Collections.emptyList()
                                  : Arrays.asList(builtListItems));
    }

    public final void setBuiltListItems(List<E> builtListItems) {
        Preconditions.checkNotNull(builtListItems,
                "The %1$s must not be null.",
                "built list items");
        builtListModel.setItems(builtListItems);
    }

    public final List<E> getSelectedBuiltListItems() {
        return builtListModel.getSelectedItems();
    }

    /**
     * Sets the selection mode of the built list model.
     */
    public final void setBuiltListSelectionMode(int selectionMode) {
        builtListModel.setSelectionMode(selectionMode);
    }

    /**
     * Sets the filter of the built list model.
     */
    public final void setBuiltListFilter(Predicate listFilter) {
        builtListModel.setFilter(listFilter);
    }

    public final void filterBuiltList() {
        builtListModel.filter();
    }

    public final ListModel getBuiltListDataModel() {
        return builtListModel.getDataModel();
    }

    public final ListSelectionModel getBuiltListSelectionModel() {
        return builtListModel.getSelectionModel();
    }

    // Optional Operation Filters *****************************************

    /**
     * Gives access to the optional filter for elements to be
     * added to the built list. The filter can be used to reject
     * duplicates, for example.
     *
     * @return the filter for added items
     */
    public final Predicate<E> getAddOperationFilter() {
        return addOperationFilter;
    }

    /**
     * Sets a new filter for elements to be added to the built list.
     * Specify {@code null} to enable adding all elements.
     *
     * @param newValue  the new filter to be applied to added elements
     */
    public final void setAddOperationFilter(Predicate<E> newValue) {
        addOperationFilter = newValue;
    }


    // ListBinding & Handler **********************************************

    /**
     * Invoked when the user double clicks on the options view.
     */
    @MouseDoubleClickedListener
    public final void onOptionsMouseDoubleClicked(MouseEvent evt) {
        if (getOptionsHasSelection()) {
            addSelectedOptionsToBuiltList();
        }
    }

    @ListDataListener
    public final void onBuiltListListDataChanged(ListDataEvent evt) {
        setActionEnabled(ACTION_REMOVE_ALL, !builtListModel.filteredIsEmpty());
    }

    protected void onBuiltListListSelectionChanged(ListSelectionEvent evt) {
        setActionEnabled(ACTION_REMOVE, builtListModel.hasSelection());
        setActionEnabled(ACTION_MOVE_DOWN, builtListModel.isSingleSelection() && !builtListModel.isSelectedLast());
        setActionEnabled(ACTION_MOVE_UP, builtListModel.isSingleSelection() && !builtListModel.isSelectedFirst());
    }

    /**
     * Invoked when the user double clicks on the built list view.
     */
    @MouseDoubleClickedListener
    public final void onBuiltListMouseDoubleClicked(MouseEvent evt) {
        if (builtListModel.hasSelection()) {
            removeSelectionFromBuiltList();
        }
    }

    @Action(text = "unused; set by #initActionTexts", enabled = false)
    public final void onAddPerformed(ActionEvent evt) {
        addSelectedOptionsToBuiltList();
    }

    @Action(text = "unused; set by #initActionTexts", enabled = false)
    public final void onRemovePerformed(ActionEvent evt) {
        removeSelectionFromBuiltList();
    }

    @Action(text = "unused; set by #initActionTexts", enabled = false)
    public final void onAddAllPerformed(ActionEvent evt) {
        addAllOptionsToBuiltList();
    }

    @Action(text = "unused; set by #initActionTexts", enabled = false)
    public final void onRemoveAllPerformed(ActionEvent evt) {
        removeAllFromBuiltList();
    }

    @Action(text = "unused; set by #initActionTexts", enabled = false)
    public final void onMoveDownPerformed(ActionEvent evt) {
        builtListModel.moveSelectedItemDown();
    }

    @Action(text = "unused; set by #initActionTexts", enabled = false)
    public final void onMoveUpPerformed(ActionEvent evt) {
        builtListModel.moveSelectedItemUp();
    }





    // Implementation Specific Handling of List-Like Selection State ***

    /**
     * Enables the AddAll action if and only if the options are not empty.
     */
    protected void handleOptionsDataChanged() {
        setActionEnabled(ACTION_ADD_ALL, getOptionsNotEmpty());
    }


    /**
     * Enables the Add action if and only if the options have a selection.
     */
    protected void handleOptionsSelectionChange() {
        setActionEnabled(ACTION_ADD, getOptionsHasSelection());
    }

    /**
     * Adds the selected options to the built list.
     *
     * @see #addOptionsToBuiltList(List)
     */
    protected final void addSelectedOptionsToBuiltList() {
        addOptionsToBuiltList(getSelectedOptions());
    }

    /**
     * Adds all options to the built list.
     *
     * @see #addOptionsToBuiltList(List)
     */
    protected final void addAllOptionsToBuiltList() {
        addOptionsToBuiltList(getAllOptions());
    }

    /**
     * Adds the given options to the built list; filtered by the
     * Options-Add Filter, which allows for example to reject duplicates.
     * The added items are selected in the built list.
     * <p>
     * If the built list has a single selection, the options are inserted
     * at this selection index. Otherwise the options are appended
     * to the end of the built list.
     */
    protected void addOptionsToBuiltList(List<E> options) {
        List<E> filteredOptions = filterOptionsForAdd(options);
        if (!filteredOptions.isEmpty()) {
            if (builtListModel.isSingleSelection()) {
                builtListModel.addAll(
                        builtListModel.getSelectedIndex(),
                        filteredOptions);
            } else {
                builtListModel.addAll(filteredOptions);
            }
            builtListModel.setSelectedItems(filteredOptions);
        }
    }

    /**
    * Removes the currently selected elements from the list and
    * selects these elements in the option model.
    * The following steps are performed:<ul>
    *   <li>gets the selected elements and their indices in the list model
    *   <li>removes the elements with the highest index first to avoid
    *     an index shift
    *   <li>sets various selections
    * </ul>
    *
    * @see #removeAllFromBuiltList()
    */
    protected void removeSelectionFromBuiltList() {
        // Get the selected built list elements and their indices
        List<E> selectedElements = builtListModel.getSelectedItems();
        List<Integer> selectedIndices = builtListModel.getSelectedIndices();
        int builtListMinSelectionIndex = builtListModel.getMinSelectionIndex();
        // Remove the built list elements with the highest index first
        for (int i = selectedIndices.size() -1; i >= 0; i--) {
            int index = selectedIndices.get(i);
            builtListModel.remove(index);
        }
        // Select the next element in the list
        if (builtListMinSelectionIndex < builtListModel.size()) {
            builtListModel.setSelectedIndex(builtListMinSelectionIndex);
        }
        // Select the removed elements in the options model
        selectOptions(selectedElements);
    }


    /**
     * Removes all elements from the list and selects the previously
     * selected elements in the option model.
     * The following steps are performed:<ul>
     *   <li>gets the selected elements
     *   <li>removes all elements
     *   <li>selects the previously selected elements in the options
     * </ul>
     *
     * @see #removeSelectionFromBuiltList()
     */
    protected void removeAllFromBuiltList() {
        // Get the selected built list elements
        List<E> selectedElements = builtListModel.getSelectedItems();
        builtListModel.clear();
        selectOptions(selectedElements);
    }


    // Abstract Methods ***************************************************

    protected abstract boolean getOptionsHasSelection();

    protected abstract boolean getOptionsNotEmpty();

    public abstract List<E> getAllOptions();

    public abstract List<E> getSelectedOptions();

    protected abstract void selectOptions(List<E> options);


    // Misc ***************************************************************

    private List<E> filterOptionsForAdd(List<E> optionsToAdd) {
        if (addOperationFilter == null) {
            return optionsToAdd;
        } else {
            List<E> result = new ArrayList<>();
            for (E element : optionsToAdd) {
                if (addOperationFilter.test(element)) {
                    result.add(element);
                }
            }
            return result;
        }
    }

    /**
     * The inner model for the built list. Registers the outer model
     * as built list data listener and forwards selection changes
     * to the outer ListBuilderModel.
     */
    private final class BuiltListModel
            extends FilteredListViewModel<E> {

        private BuiltListModel() {
            Listeners.addListDataListener(getDataModel(),
                    AbstractListBuilderModel.this,
                    "BuiltList");
        }

        @Override
        protected void onListSelectionChanged(ListSelectionEvent evt) {
            onBuiltListListSelectionChanged(evt);
        }
    }


    private void initActionText(String actionName, String resourceKey) {
        MnemonicUtils.configure(getAction(actionName),
                JSDLCoreResources.getMarkedCommonLabel(resourceKey));
    }

    /**
     * Rejects elements that are duplicates, i.e. contained in the built list.
     */
    public static final class RejectDuplicatesFilter<T> extends AbstractPredicate<T> {

        private final AbstractListBuilderModel<T> model;

        public RejectDuplicatesFilter(AbstractListBuilderModel<T> model) {
            this.model = model;
        }

        @Override
        public boolean test(final T element) {
            return !model.builtListModel.contains(element);
        }
    }

    public static final class AcceptDuplicatesFilter<T> extends AbstractPredicate<T> {
        @Override
        public boolean test(final T t) {
            return true;
        }
    }

}
