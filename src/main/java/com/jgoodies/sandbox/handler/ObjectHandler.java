/*
 * Untyped object handler that adds two things to the basic one. Its action(Action) returns the
 * richer ActionBuilder. It also offers small builders that register row selection keyboard actions
 * for a JTable or JList with a component, each creating a new selection manager per registration.
 */
package com.jgoodies.sandbox.handler;

import com.jgoodies.sandbox.selection.ListRowSelectionManager;
import com.jgoodies.sandbox.selection.TableRowSelectionManager;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;

public class ObjectHandler extends BasicObjectHandler<Object> {


    protected ObjectHandler(Object target) {
        super(target);
    }


    /**
     * Covariant override, so callers of this class get registerWith without a cast.
     */
    @Override
    public ActionBuilder action(Action action) {
        return new ActionBuilder(action);
    }


    public TableRowSelectionHandlerBuilder rowSelectionKeyboardActionsOn(JTable table) {
        return new TableRowSelectionHandlerBuilder(table);
    }

    
    public ListRowSelectionHandlerBuilder rowSelectionKeyboardActionsOn(JList list) {
        return new ListRowSelectionHandlerBuilder(list);
    }

    
    public static final class TableRowSelectionHandlerBuilder {

        private final JTable table;


        TableRowSelectionHandlerBuilder(JTable table) {
            this.table = table;
        }


        /**
         * Each call builds a fresh TableRowSelectionManager for the stored table, so registering
         * with two components creates two managers.
         */
        public TableRowSelectionHandlerBuilder registerWith(JComponent component) {
            new TableRowSelectionManager(table).registerKeyboardActions(component);
            return this;
        }

    }
    
    
    public static final class ListRowSelectionHandlerBuilder {

        private final JList list;


        ListRowSelectionHandlerBuilder(JList list) {
            this.list = list;
        }


        /**
         * As in the table case, each call creates one new ListRowSelectionManager.
         */
        public ListRowSelectionHandlerBuilder registerWith(JComponent component) {
            new ListRowSelectionManager(list).registerKeyboardActions(component);
            return this;
        }

    }

}
