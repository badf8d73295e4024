package com.jgoodies.sandbox.basics.choice.list_builder;

import com.jgoodies.application.listener.Listeners;
import com.jgoodies.common.base.Preconditions;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * A list builder model whose options are provided by a tree model
 * and a tree selection model.
 *
 * @param <E>   the generified type of the options items and the built list items.
 */
public abstract class AbstractTreeListBuilderModel<E> extends AbstractListBuilderModel<E> {

    public static final String PROPERTY_OPTIONS_DATA_MODEL = "optionsDataModel";
    public static final String PROPERTY_OPTIONS_SELECTION_MODEL = "optionsSelectionModel";

    private final TreeModelListener optionsTreeModelListener
            = new OptionsTreeModelListener();

    private final TreeSelectionListener optionsTreeSelectionListener
            = Listeners.createTreeSelectionListener(this, "Options");

    private TreeModel         optionsTreeModel;
    private TreeSelectionModel optionsTreeSelectionModel;



    /**
     * Constructs a new tree list builder model with the default
     * options selection model.
     */
    public AbstractTreeListBuilderModel() {
        setOptionsSelectionModel(createDefaultOptionsSelectionModel());
    }

    // ListBuilder Model **************************************************

    /**
     * Returns the options data model.
     *
     * @return the options data model
     * @see #setOptionsDataModel(TreeModel)
     */
    public final TreeModel getOptionsDataModel() {
        return optionsTreeModel;
    }

    public final void setOptionsDataModel(TreeModel newDataModel) {
        Preconditions.checkNotNull(newDataModel,
                "The %1$s must not be null.",
                "options tree model");
        TreeModel oldDataModel = optionsTreeModel;
        if (oldDataModel != null) {
            oldDataModel.removeTreeModelListener(optionsTreeModelListener);
        }
        optionsTreeModel = newDataModel;
        handleOptionsDataChanged();
        optionsTreeModel.addTreeModelListener(optionsTreeModelListener);
        firePropertyChange(PROPERTY_OPTIONS_DATA_MODEL,
                oldDataModel, newDataModel);
    }

    /**
     * Gives access to the options selection model. Can be replaced
     * by setting another selection model in
     * {@link #setOptionsSelectionModel(TreeSelectionModel)}.
     *
     * @return the selection model for the underlying options data model.
     */
    public final TreeSelectionModel getOptionsSelectionModel() {
        return optionsTreeSelectionModel;
    }

    /**
     * Updates the selection model for the underlying options data model.
     * Updates the handler and triggers an update of dependent actions.
     *
     * @param newSelectionModel    the selection model to be injected
     *
     * @throws NullPointerException if the new selection model is null
     */
    public final void setOptionsSelectionModel(
            TreeSelectionModel newSelectionModel) {
        Preconditions.checkNotNull(newSelectionModel,
                "The %1$s must not be null.",
                "options tree selection model");
        TreeSelectionModel oldSelectionModel = optionsTreeSelectionModel;
        if (optionsTreeSelectionModel != null) {
            optionsTreeSelectionModel.removeTreeSelectionListener(
                    optionsTreeSelectionListener);
        }
        optionsTreeSelectionModel = newSelectionModel;
        handleOptionsSelectionChange();
        optionsTreeSelectionModel.addTreeSelectionListener(
                optionsTreeSelectionListener);
        firePropertyChange(PROPERTY_OPTIONS_SELECTION_MODEL,
                oldSelectionModel, newSelectionModel);
    }

    /**
     * Sets the selection mode of the underlying options selection model.
     *
     * @param mode  one of the following integers defined
     *              by TreeSelectionModel:
     *                      <ul>
     *              <li> {@code SINGLE_TREE_SELECTION}
     *              <li> {@code CONTIGUOUS_TREE_SELECTION}
     *              <li> {@code DISCONTIGUOUS_TREE_SELECTION} (default)
     *              </ul>
     */
    public final void setOptionsSelectionMode(int mode) {
        getOptionsSelectionModel().setSelectionMode(mode);
    }


    // ListBinding & Handler **********************************************

    protected final void onOptionsTreeDataChanged(TreeModelEvent evt) {
        handleOptionsDataChanged();
    }


    @com.jgoodies.application.listener.TreeSelectionListener
    public final void onOptionsTreeSelectionChanged(TreeSelectionEvent evt) {
        handleOptionsSelectionChange();
    }


    // Implementation Specific Handling of List-Like Selection State ***

    protected TreeSelectionModel createDefaultOptionsSelectionModel() {
        return new DefaultTreeSelectionModel();
    }

    /**
     * Listens to the underlying options tree model changes and
     * forwards them to {@link AbstractListBuilderModel#handleOptionsDataChanged()}.
     */
    private final class OptionsTreeModelListener implements TreeModelListener {

        @Override
        public void treeNodesChanged(final TreeModelEvent evt) {
            handleOptionsDataChanged();
        }

        @Override
        public void treeNodesInserted(final TreeModelEvent evt) {
            handleOptionsDataChanged();
        }

        @Override
        public void treeNodesRemoved(final TreeModelEvent evt) {
            handleOptionsDataChanged();
        }

        @Override
        public void treeStructureChanged(final TreeModelEvent evt) {
            handleOptionsDataChanged();
        }
    }

}
