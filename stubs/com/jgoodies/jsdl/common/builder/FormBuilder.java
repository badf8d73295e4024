/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.common.builder;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.jsdl.component.JGComponentFactory;

import java.awt.Component;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;

/**
 * Builds a panel with a {@link FormLayout}: set columns and rows, then add each
 * component and place it with {@code xy}. A {@code null} component places nothing.
 */
public final class FormBuilder {

    private String columns;
    private String rows;
    private FormLayout layout;
    private PanelBuilder panelBuilder;
    private FocusTraversalType focusTraversalType;


    public static FormBuilder create() {
        return new FormBuilder();
    }


    // Configuration **********************************************************

    public FormBuilder columns(String encodedColumnSpecs, Object... args) {
        columns = String.format(encodedColumnSpecs, args);
        return this;
    }


    public FormBuilder rows(String encodedRowSpecs, Object... args) {
        rows = String.format(encodedRowSpecs, args);
        return this;
    }


    public FormBuilder honorsVisibility(boolean b) {
        getLayout().setHonorsVisibility(b);
        return this;
    }


    /** Gives the given columns equal widths. */
    public FormBuilder columnGroup(int... columnIndices) {
        getLayout().setColumnGroups(new int[][] {columnIndices});
        return this;
    }


    public FormBuilder focusTraversalType(FocusTraversalType type) {
        focusTraversalType = type;
        return this;
    }


    /** Lets the Up and Down keys move the focus to the previous and next member, cycling. */
    public FormBuilder focusGroup(JComponent... members) {
        for (int i = 0; i < members.length; i++) {
            bindFocusKey(members[i], "UP", members[(i + members.length - 1) % members.length]);
            bindFocusKey(members[i], "DOWN", members[(i + 1) % members.length]);
        }
        return this;
    }


    // Adding *****************************************************************

    public ComponentAdder add(Component component) {
        return new ComponentAdder(component);
    }


    /** Adds the component only if {@code add} is true. */
    public ComponentAdder add(boolean add, Component component) {
        return new ComponentAdder(add ? component : null);
    }


    public ComponentAdder addLabel(String markedText) {
        return new ComponentAdder(JGComponentFactory.getCurrent().createLabel(markedText));
    }


    /** Adds the buttons stacked vertically with equal widths; a {@code null} entry is a gap. */
    public ComponentAdder addStack(JButton... buttons) {
        if (buttons == null) {
            return new ComponentAdder(null);
        }
        JPanel stack = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        int top = 0;
        for (JButton button : buttons) {
            if (button == null) {
                top += 14;
                continue;
            }
            gbc.insets = new Insets(top, 0, 0, 0);
            stack.add(button, gbc);
            top = 4;
        }
        return new ComponentAdder(stack);
    }


    public JComponent build() {
        JPanel panel = getPanelBuilder().build();
        if (focusTraversalType == FocusTraversalType.CONTAINER_ORDER) {
            panel.setFocusTraversalPolicyProvider(true);
            panel.setFocusTraversalPolicy(new SwingContainerOrderPolicy());
        }
        return panel;
    }


    // Helper Code ************************************************************

    private FormLayout getLayout() {
        if (layout == null) {
            layout = new FormLayout(columns, rows);
        }
        return layout;
    }


    private PanelBuilder getPanelBuilder() {
        if (panelBuilder == null) {
            panelBuilder = new PanelBuilder(getLayout());
        }
        return panelBuilder;
    }


    private static void bindFocusKey(JComponent component, String key, final Component target) {
        String actionKey = "focusGroup." + key;
        component.getInputMap().put(KeyStroke.getKeyStroke(key), actionKey);
        component.getActionMap().put(actionKey, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                target.requestFocusInWindow();
            }
        });
    }


    /** Places one added component in a cell. */
    public final class ComponentAdder {

        private final Component component;


        ComponentAdder(Component component) {
            this.component = component;
        }


        public FormBuilder xy(int col, int row) {
            return place(new CellConstraints(col, row));
        }


        /** Places the component with alignments such as {@code "center, center"}. */
        public FormBuilder xy(int col, int row, String encodedAlignments) {
            return place(new CellConstraints().xy(col, row, encodedAlignments));
        }


        private FormBuilder place(CellConstraints constraints) {
            if (component != null) {
                getPanelBuilder().add(component, constraints);
            }
            return FormBuilder.this;
        }
    }


    /** Container order, skipping what Swing does not let take the focus (labels, panels, ...). */
    private static final class SwingContainerOrderPolicy extends ContainerOrderFocusTraversalPolicy {

        private final SwingAcceptance swing = new SwingAcceptance();

        @Override
        protected boolean accept(Component component) {
            return super.accept(component) && swing.accepts(component);
        }
    }


    private static final class SwingAcceptance extends LayoutFocusTraversalPolicy {

        boolean accepts(Component component) {
            return accept(component);
        }
    }

}
