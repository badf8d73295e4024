/*
 * Binds a DefaultListListBuilderModel to JTable views but supplies no default tables: both factory
 * methods throw UnsupportedOperationException. The options table and the built list table have to
 * be custom ones.
 */
package com.jgoodies.sandbox.basics.choice.list_builder;

import javax.swing.JTable;

public class DefaultTableListBuilderView<E>
    extends
        AbstractListBuilderView<DefaultListListBuilderModel<E>, JTable, JTable>
{

    // Instance Creation ******************************************************

    public DefaultTableListBuilderView(DefaultListListBuilderModel<E> model)
    {
        super(model);
    }


    // Factory Methods ********************************************************

    @Override
    protected JTable createDefaultOptionsView()
    {
        throw new UnsupportedOperationException(
            "This DefaultTableListBuilderView needs a custom options table.");
    }

    @Override
    protected JTable createDefaultBuiltListView()
    {
        throw new UnsupportedOperationException(
            "This DefaultTableListBuilderView needs a custom built list table.");
    }

}
