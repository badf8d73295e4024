/*
 * Shows a DefaultListListBuilderModel as two JLists. The options list shares the model's own data
 * and selection models, and the built list comes from the base class helper. After the superclass
 * constructor runs, a handler registers this view's annotated methods on the options data and
 * selection models with id "Options". Those methods forward to two empty hooks that subclasses can
 * override.
 */
package com.jgoodies.sandbox.basics.choice.list_builder;

import com.jgoodies.application.listener.ListDataListener;
import com.jgoodies.application.listener.ListSelectionListener;
import com.jgoodies.sandbox.handler.Handlers;
import com.jgoodies.sandbox.handler.ObjectHandler;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListSelectionEvent;

public class DefaultListListBuilderView<E>
    extends
        AbstractListBuilderView<DefaultListListBuilderModel<E>, JList, JList>
{

    // Instance Creation ******************************************************

    public DefaultListListBuilderView(DefaultListListBuilderModel<E> model)
    {
        super(model);
        // Has to run after super(model), because it reads the inherited model field.
        initEventHandling();
    }


    // Initialization *********************************************************

    private void initEventHandling()
    {
        ObjectHandler handler = Handlers.handlerFor(this);
        // The view gets its own "Options" registration, separate from the one the model makes for
        // itself, so both receive every options data change.
        handler.listDataListener().id("Options").addTo(
            model.getOptionsDataModel());
        handler.listSelectionListener().id("Options").addTo(
            model.getOptionsSelectionModel());
    }


    // Renderer Convenience Methods *****************************************

    public void setCellRenderer(ListCellRenderer cellRenderer)
    {
        // Uses one renderer for both lists, so options and built items look alike.
        getOptionsView().setCellRenderer(cellRenderer);
        getBuiltListView().setCellRenderer(cellRenderer);
    }

    public void setPrototypeCellValue(Object value)
    {
        // JList uses the prototype value to work out a fixed cell size; setting it on both lists
        // keeps their row heights and widths the same.
        getOptionsView().setPrototypeCellValue(value);
        getBuiltListView().setPrototypeCellValue(value);
    }


    // Factory Methods ********************************************************

    @Override
    protected JList createDefaultOptionsView()
    {
        JList optionsList = getFactory().createList();
        // The list shares the model's data and selection models, so selecting in the list and
        // selecting in the model stay in step.
        optionsList.setModel(model.getOptionsDataModel());
        optionsList.setSelectionModel(model.getOptionsSelectionModel());
        return optionsList;
    }

    @Override
    protected JList createDefaultBuiltListView()
    {
        return createDefaultBuiltListList();
    }


    // View Listener Support **************************************************

    /**
     * Invoked by this view's handler when the options list data changes.
     */
    @ListDataListener
    public void onOptionsListDataChanged(ListDataEvent evt)
    {
        handleOptionsDataChanged();
    }

    @ListSelectionListener
    public void onOptionsListSelectionChanged(ListSelectionEvent evt)
    {
        // Note that this hook is handleOptionsSelectionChanged, not the model's
        // handleOptionsSelectionChange.
        handleOptionsSelectionChanged();
    }

    protected void handleOptionsDataChanged()
    {
        /* Does nothing - for subclasses. */
    }

    protected void handleOptionsSelectionChanged()
    {
        /* Does nothing - for subclasses. */
    }

}
