/*
 * Exercises the list builder: a list-backed model with its list view, a tree-backed options model
 * with a tree view, and a table view that works on tables the caller supplies. Each test body runs
 * on the event thread through edt, which rethrows the body's own failure. Buttons are found by
 * component names prefixed with "ListBuilderView.". Their enabled states are packed into a string
 * of 1s and 0s, so one assertion checks several actions at once. The tests click buttons or
 * dispatch synthetic double clicks, then read back the model's built list and the selections in
 * both views.
 */
package com.jgoodies.sandbox.basics.choice.list_builder;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class ListBuilderTest {

    /**
     * Unwrapping the InvocationTargetException lets an assertion error thrown inside body reach
     * JUnit as itself rather than wrapped.
     */
    private static void edt(Runnable body) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(body);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * Depth-first search over the descendants only, since c itself is never tested. Returns null
     * when no button carries the prefixed name.
     */
    private static JButton button(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && ("ListBuilderView." + name).equals(child.getName())) {
                return (JButton) child;
            }
            JButton found = child instanceof Container ? button((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** "1" per enabled button, "0" per disabled one. */
    private static String enabled(JButton... buttons) {
        // The characters follow the order of the arguments; for example, add enabled and remove
        // disabled give "10".
        StringBuilder b = new StringBuilder();
        for (JButton button : buttons) {
            b.append(button.isEnabled() ? '1' : '0');
        }
        return b.toString();
    }

    /**
     * Dispatches only a MOUSE_CLICKED event with a click count of 2 at point (1, 1). The tests
     * expect the action to work on the current selection, so the point only has to lie inside the
     * component.
     */
    private static void doubleClick(JComponent c) {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
    }

    /**
     * Copies the visible elements in index order so they can be compared with asList; for the
     * options view this is the filtered model.
     */
    private static List<Object> shown(ListModel<?> data) {
        List<Object> result = new ArrayList<>();
        for (int i = 0; i < data.getSize(); i++) {
            result.add(data.getElementAt(i));
        }
        return result;
    }

    @Test
    void listPanelButtonsBuildTheList() throws Throwable {
        edt(() -> {
            DefaultListListBuilderModel<String> model = new DefaultListListBuilderModel<>();
            model.setOptionsItems("A", "B", "C");
            DefaultListListBuilderView<String> view = new DefaultListListBuilderView<>(model);
            view.setAddAllRemoveAllVisible(true);
            view.setMoveUpMoveDownVisible(true);
            JComponent panel = view.buildPanel();
            JList<?> options = view.getOptionsView();
            JList<?> built = view.getBuiltListView();
            JButton add = button(panel, "addButton");
            JButton remove = button(panel, "removeButton");
            JButton addAll = button(panel, "addAllButton");
            JButton removeAll = button(panel, "removeAllButton");
            JButton up = button(panel, "moveUpButton");
            JButton down = button(panel, "moveDownButton");
            // There are options but nothing is selected and nothing is built yet, so only Add All
            // is enabled.
            assertEquals("001000", enabled(add, remove, addAll, removeAll, up, down));

            options.setSelectedIndex(1);
            add.doClick();
            assertEquals(asList("B"), built.getSelectedValuesList());
            add.doClick();                          // a duplicate: rejected
            assertEquals(asList("B"), model.getBuiltListItems());
            options.setSelectedIndex(0);
            // The single built selection B is at index 0, so A is inserted before it and then
            // becomes the selection.
            add.doClick();                          // inserted at the single selection
            assertEquals(asList("A", "B"), model.getBuiltListItems());
            assertEquals(asList("A"), built.getSelectedValuesList());
            // Add, Remove, Add All and Remove All are on, Move Up is off because A is first, and
            // Move Down is on.
            assertEquals("111101", enabled(add, remove, addAll, removeAll, up, down));
            down.doClick();
            assertEquals(asList("B", "A"), model.getBuiltListItems());
            // After moving down, A is last, so only Move Up is enabled.
            assertEquals("10", enabled(up, down));
            up.doClick();
            assertEquals(asList("A", "B"), model.getBuiltListItems());

            // Selecting B in the built list means that Remove All then leaves B selected in the
            // options.
            built.setSelectedIndex(1);
            removeAll.doClick();
            assertEquals(asList(), model.getBuiltListItems());
            assertEquals(asList("B"), options.getSelectedValuesList());
            // With the built list empty, Remove, Remove All, Move Up and Move Down are all off.
            assertEquals("0000", enabled(remove, removeAll, up, down));
            // Adds the still-selected B. Clearing the built selection afterwards lets Add All
            // append after B rather than insert at a selection.
            add.doClick();
            built.clearSelection();
            addAll.doClick();                       // appends the options not yet built
            assertEquals(asList("B", "A", "C"), model.getBuiltListItems());

            model.setOptionsFilter(s -> !s.equals("B"));
            // The filter hides B, so the options view shows only A and C.
            assertEquals(asList("A", "C"), shown(options.getModel()));
            assertFalse(add.isEnabled());           // its selected B is hidden
            // Setting no options empties them, which disables Add All.
            model.setOptionsItems();
            assertFalse(addAll.isEnabled());
        });
    }

    @Test
    void doubleClicksAddAndRemoveTheSelections() throws Throwable {
        edt(() -> {
            DefaultListListBuilderModel<String> model = new DefaultListListBuilderModel<>();
            model.setOptionsItems("A", "B", "C");
            DefaultListListBuilderView<String> view = new DefaultListListBuilderView<>(model);
            JList<?> options = view.getOptionsView();
            JList<?> built = view.getBuiltListView();
            view.buildPanel();

            // Double-clicking with A and C selected adds both and selects them in the built list.
            options.setSelectedIndices(new int[] {0, 2});
            doubleClick(options);
            assertEquals(asList("A", "C"), built.getSelectedValuesList());
            // With both built items selected, neither can move up or down.
            assertFalse(model.getAction(AbstractListBuilderModel.ACTION_MOVE_UP).isEnabled());
            assertFalse(model.getAction(AbstractListBuilderModel.ACTION_MOVE_DOWN).isEnabled());
            options.setSelectedIndex(1);
            doubleClick(options);                   // several selected: appended
            assertEquals(asList("A", "C", "B"), model.getBuiltListItems());

            // Removing A and C selects B, the item that followed them, and reselects A and C in
            // the options.
            built.setSelectedIndices(new int[] {0, 1});
            doubleClick(built);                     // the next item gets selected
            assertEquals(asList("B"), built.getSelectedValuesList());
            assertEquals(asList("A", "C"), options.getSelectedValuesList());
            // Removing the last item leaves no selection, so the selected index is -1.
            doubleClick(built);                     // nothing follows
            assertEquals(asList(), model.getBuiltListItems());
            assertEquals(-1, built.getSelectedIndex());

            // With nothing selected in the options, a double click adds nothing.
            options.clearSelection();
            doubleClick(options);
            assertEquals(asList(), model.getBuiltListItems());
            options.setSelectedIndex(0);
            model.setAddOperationFilter(null);      // duplicates allowed
            doubleClick(options);
            doubleClick(options);
            assertEquals(asList("A", "A"), model.getBuiltListItems());
        });
    }

    /**
     * A minimal tree-backed options model. It reports a selection from the tree's selection model
     * and non-empty options when the root has children. It returns no options for Add All, and
     * selectOptions only clears the tree selection. Each selected path must end in a
     * DefaultMutableTreeNode that holds a String.
     */
    static final class TreeOptionsModel extends AbstractTreeListBuilderModel<String> {
        @Override
        protected boolean getOptionsHasSelection() {
            return !getOptionsSelectionModel().isSelectionEmpty();
        }

        @Override
        protected boolean getOptionsNotEmpty() {
            return getOptionsDataModel().getChildCount(getOptionsDataModel().getRoot()) > 0;
        }

        @Override
        public List<String> getAllOptions() {
            return Collections.emptyList();
        }

        @Override
        public List<String> getSelectedOptions() {
            List<String> result = new ArrayList<>();
            for (TreePath path : getOptionsSelectionModel().getSelectionPaths()) {
                result.add((String) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject());
            }
            return result;
        }

        @Override
        protected void selectOptions(List<String> options) {
            getOptionsSelectionModel().clearSelection();
        }
    }

    @Test
    void treeSelectionEnablesAddAndANewTreeModelReachesTheView() throws Throwable {
        edt(() -> {
            DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
            DefaultMutableTreeNode x = new DefaultMutableTreeNode("x");
            root.add(x);
            TreeOptionsModel model = new TreeOptionsModel();
            DefaultTreeModel initialTree = new DefaultTreeModel(root);
            model.setOptionsDataModel(initialTree);
            // A one-element array lets the anonymous view subclass count calls from inside its
            // override.
            int[] changes = {0};
            DefaultTreeListBuilderView<String> view = new DefaultTreeListBuilderView<String>(model) {
                @Override protected void handleOptionsDataChanged() { changes[0]++; }
            };
            JComponent panel = view.buildPanel();
            JTree tree = view.getOptionsView();
            JButton add = button(panel, "addButton");
            Action addAll = model.getAction(AbstractListBuilderModel.ACTION_ADD_ALL);
            // Nothing is selected, so Add is off; the root has child x, so Add All is on.
            assertFalse(add.isEnabled());
            assertTrue(addAll.isEnabled());

            // Selecting x turns Add on, and clicking Add puts "x" into the built list.
            tree.setSelectionPath(new TreePath(new Object[] {root, x}));
            assertTrue(add.isEnabled());
            add.doClick();
            assertEquals(asList("x"), model.getBuiltListItems());
            // The single count shows that the view listens to the tree model that was set before
            // the view was built.
            initialTree.insertNodeInto(new DefaultMutableTreeNode("y"), root, 1);
            assertEquals(1, changes[0]);            // the view hears the tree it started with

            DefaultTreeModel newTree = new DefaultTreeModel(new DefaultMutableTreeNode("empty"));
            // Replacing the data model reaches the tree, and the tree shares the model's selection
            // model.
            model.setOptionsDataModel(newTree);
            assertSame(newTree, tree.getModel());
            assertSame(model.getOptionsSelectionModel(), tree.getSelectionModel());
            // The new root has no children, so Add All turns off. Inserting z turns it back on,
            // which shows that enablement follows the new tree's events.
            assertFalse(addAll.isEnabled());
            newTree.insertNodeInto(new DefaultMutableTreeNode("z"), (DefaultMutableTreeNode) newTree.getRoot(), 0);
            assertTrue(addAll.isEnabled());
        });
    }

    /**
     * A one-column table that reads the list model row by row. It shares the builder model's
     * selection model, so selecting a table row is the same as selecting in the model.
     */
    private static JTable table(ListModel<?> data, ListSelectionModel selection) {
        JTable table = new JTable(new AbstractTableModel() {
            @Override public int getRowCount() { return data.getSize(); }
            @Override public int getColumnCount() { return 1; }
            @Override public Object getValueAt(int row, int column) { return data.getElementAt(row); }
        });
        table.setSelectionModel(selection);
        return table;
    }

    @Test
    void tablePanelWorksOnTheCallersTables() throws Throwable {
        edt(() -> {
            DefaultListListBuilderModel<String> model = new DefaultListListBuilderModel<>();
            model.setOptionsItems("A", "B");
            // Without caller-supplied tables, the table view cannot build its panel and throws an
            // UnsupportedOperationException.
            assertThrows(UnsupportedOperationException.class,
                () -> new DefaultTableListBuilderView<>(model).buildPanel());

            DefaultTableListBuilderView<String> view = new DefaultTableListBuilderView<>(model);
            JTable options = table(model.getOptionsDataModel(), model.getOptionsSelectionModel());
            JTable built = table(model.getBuiltListDataModel(), model.getBuiltListSelectionModel());
            view.setOptionsView(options);
            view.setBuiltListView(built);
            JComponent panel = view.buildPanel();
            assertSame(options, view.getOptionsView());

            // Selects B in row 1. Clicking Add puts B into the built table as its selected row 0.
            options.setRowSelectionInterval(1, 1);
            button(panel, "addButton").doClick();
            assertEquals(1, built.getRowCount());
            assertEquals("B", built.getValueAt(0, 0));
            assertTrue(built.isRowSelected(0));
            // Double-clicking the built table removes B and selects it again in the options at row
            // 1.
            doubleClick(built);
            assertEquals(0, built.getRowCount());
            assertTrue(options.isRowSelected(1));
        });
    }
}
