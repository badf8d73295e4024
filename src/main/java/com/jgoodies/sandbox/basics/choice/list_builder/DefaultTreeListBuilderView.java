/*
 * Shows tree-structured options in a JTree and the built items in a JList for an
 * AbstractTreeListBuilderModel. The tree uses the model's current tree model and selection model.
 * When the model fires an "optionsDataModel" property change, both are applied again, and the
 * private tree model listener moves from the old tree model to the new one. Every tree model event
 * and every tree selection change ends in one of two empty hooks for subclasses.
 */
package com.jgoodies.sandbox.basics.choice.list_builder;

import com.jgoodies.application.listener.PropertyChangeListener;
import com.jgoodies.application.listener.TreeSelectionListener;
import com.jgoodies.sandbox.handler.Handlers;
import com.jgoodies.sandbox.handler.ObjectHandler;

import java.beans.PropertyChangeEvent;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

public class DefaultTreeListBuilderView<E>
    extends
        AbstractListBuilderView<AbstractTreeListBuilderModel<E>, JTree, JList>
{
    /**
     * This one instance is added and later removed by identity, so it must stay the same object
     * throughout.
     */
    private final TreeModelListener optionsTreeDataListener =
        new OptionsTreeModelListener();


    // Instance Creation ******************************************************

    public DefaultTreeListBuilderView(AbstractTreeListBuilderModel<E> model)
    {
        super(model);
        initEventHandling();
    }


    // Initialization *********************************************************

    private void initEventHandling()
    {
        ObjectHandler handler = Handlers.handlerFor(this);
        handler.treeSelectionListener().addTo(model.getOptionsSelectionModel());
        handler.propertyChangeListener("optionsDataModel").addTo(model);
        TreeModel optionsDataModel = model.getOptionsDataModel();
        // The tree model can still be null at construction. In that case no data listener is
        // attached until an "optionsDataModel" change supplies a model.
        if (optionsDataModel != null)
        {
            optionsDataModel.addTreeModelListener(optionsTreeDataListener);
        }
    }


    // Renderer Convenience Methods *******************************************

    public final void setOptionsCellRenderer(TreeCellRenderer cellRenderer)
    {
        getOptionsView().setCellRenderer(cellRenderer);
    }

    public final void setOptionsRootVisible(boolean newValue)
    {
        getOptionsView().setRootVisible(newValue);
    }

    public final void setOptionsShowsRootHandles(boolean newValue)
    {
        getOptionsView().setShowsRootHandles(newValue);
    }

    public final void setBuiltListCellRenderer(ListCellRenderer cellRenderer)
    {
        getBuiltListView().setCellRenderer(cellRenderer);
    }


    // Factory Methods ********************************************************

    @Override
    protected JTree createDefaultOptionsView()
    {
        JTree optionsTree = new JTree();
        // Shares the model's tree and selection models rather than using JTree's defaults.
        updateTreeModels(optionsTree);
        return optionsTree;
    }

    @Override
    protected JList createDefaultBuiltListView()
    {
        return createDefaultBuiltListList();
    }


    // View Listener Support **************************************************

    @TreeSelectionListener
    public final void onOptionsTreeSelectionChanged(TreeSelectionEvent evt)
    {
        handleOptionsSelectionChanged();
    }

    @PropertyChangeListener
    public final void onOptionsDataModelChanged(PropertyChangeEvent evt)
    {
        // Applies the new models to the existing JTree before the data listener moves.
        updateTreeModels(getOptionsView());
        // The old value comes from the event and is null when no tree model was set before.
        TreeModel oldModel = (TreeModel) evt.getOldValue();
        if (oldModel != null)
        {
            oldModel.removeTreeModelListener(optionsTreeDataListener);
        }
        TreeModel newModel = model.getOptionsDataModel();
        // The new tree model must be non-null here, since the listener is added without a check.
        newModel.addTreeModelListener(optionsTreeDataListener);
        // Tells subclasses that the data changed as a whole, because the entire tree model was
        // replaced.
        handleOptionsDataChanged();
    }


    // Event Handling *********************************************************

    protected void handleOptionsDataChanged()
    {
        /* Does nothing - for subclasses. */
    }

    protected void handleOptionsSelectionChanged()
    {
        /* Does nothing - to be extended by subclasses. */
    }


    // Updating the actual JTree List *****************************************

    public final void updateTreeModels(JTree tree)
    {
        // Sets the tree model before the selection model. This is used both when the tree is
        // created and when the tree model is replaced.
        tree.setModel(model.getOptionsDataModel());
        tree.setSelectionModel(model.getOptionsSelectionModel());
    }


    // Helper Class **********************************************************

    private final class OptionsTreeModelListener implements TreeModelListener
    {

        @Override
        public void treeNodesChanged(TreeModelEvent evt)
        {
            // All four kinds of tree model event go to the same hook, so a subclass cannot tell
            // which kind occurred.
            handleOptionsDataChanged();
        }

        @Override
        public void treeNodesInserted(TreeModelEvent evt)
        {
            handleOptionsDataChanged();
        }

        @Override
        public void treeNodesRemoved(TreeModelEvent evt)
        {
            handleOptionsDataChanged();
        }

        @Override
        public void treeStructureChanged(TreeModelEvent evt)
        {
            handleOptionsDataChanged();
        }

    }

}
