/*
 * Tests a design object that holds a form layout and named cell constraints, fonts and colors, and
 * falls back to its parent design for any name or layout it lacks. BaseDesign supplies the layout
 * and base values, and ChildDesign overrides some of them while defining no layout of its own. One
 * test lays out a built panel through the child, and the other checks each lookup and the
 * exceptions for names or layouts that no design in the chain supplies.
 */
package com.jgoodies.sandbox.metadesign;

import static org.junit.jupiter.api.Assertions.*;

import com.jgoodies.application.Application;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.sandbox.metadesign.MetaDesign.MissingLayoutException;
import com.jgoodies.sandbox.metadesign.MetaDesign.MissingValueException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class MetaDesignTest {

    static final Font TITLE = new Font("Dialog", Font.BOLD, 14);

    static final class BaseDesign extends MetaDesign {
        BaseDesign() {
            // Columns are 50, 10 and 80 pixels wide and rows are 20 and 30 pixels high, so cell
            // (3, 2) starts at x = 50 + 10 = 60 and y = 20.
            super(null, new FormLayout("50px, 10px, 80px", "20px, 30px"));
            putCellConstraints("label", new CellConstraints().xy(1, 1, "fill, fill"));
            putCellConstraints("field", new CellConstraints(3, 1));
            putFont("title", TITLE);
            putColor("text", Color.BLUE);
        }
    }

    static final class ChildDesign extends MetaDesign {
        ChildDesign(MetaDesign parent) {
            super(parent, null);
            CellConstraints cc = new CellConstraints().xy(3, 2, "fill, fill");
            putCellConstraints("field", cc);
            // Changing cc after it is stored must not move the field: the second test still
            // expects column 3, row 2.
            cc.xy(1, 1);
            putColor("text", Color.RED);
            // A null font does not hide the parent's value, because the child still returns TITLE
            // for "title".
            putFont("title", null);
        }
    }

    @Test
    void builderPlacesComponentsInTheCellsTheDesignNames() {
        // The child has no layout, so the builder uses the base layout with the child's "field"
        // cell (3, 2) and the base's "label" cell (1, 1).
        MetaDesignBuilder builder = new MetaDesignBuilder(new ChildDesign(new BaseDesign()),
                Application.getResourceMap(MetaDesignTest.class), null);
        JTextField field = new JTextField();
        builder.add("field", field);
        // The test expects the "greeting" resource, formatted with "Ann", to read "Hello Ann".
        builder.addI15dLabel("label", "greeting", "Ann");
        JComponent panel = builder.getPanel();
        // 140 = 50 + 10 + 80 and 50 = 20 + 30, so the fixed columns and rows fill the panel
        // exactly.
        panel.setSize(140, 50);
        panel.doLayout();
        assertEquals(new Rectangle(60, 20, 80, 30), field.getBounds());
        // The label is component 1 because the field was added first.
        JLabel label = (JLabel) panel.getComponent(1);
        assertEquals("Hello Ann", label.getText());
        assertEquals(new Rectangle(0, 0, 50, 20), label.getBounds());
    }

    @Test
    void valuesFallBackToTheParentAndMissingOnesFail() {
        MetaDesign base = new BaseDesign();
        MetaDesign child = new ChildDesign(base);
        FormLayout own = new FormLayout("p", "p");
        assertSame(base.getLayout(), child.getLayout());
        // A design with a layout of its own uses it rather than the parent's.
        assertSame(own, new MetaDesign(base, own) { }.getLayout());
        assertEquals(3, child.getCellConstraints("field").gridX);
        assertEquals(2, child.getCellConstraints("field").gridY);
        assertEquals(1, child.getCellConstraints("label").gridX);
        assertEquals(Color.RED, child.getColor("text"));
        assertEquals(Color.BLUE, base.getColor("text"));
        assertSame(TITLE, child.getFont("title"));
        assertThrows(MissingValueException.class, () -> child.getCellConstraints("none"));
        assertThrows(MissingValueException.class, () -> child.getFont("none"));
        assertThrows(MissingValueException.class, () -> child.getColor("none"));
        MetaDesignBuilder builder = new MetaDesignBuilder(child);
        assertThrows(MissingValueException.class, () -> builder.add("none", new JLabel()));
        // Neither the child nor its parent has a layout, so building fails at construction, before
        // anything is added.
        MetaDesign orphan = new ChildDesign(new MetaDesign() { });
        assertThrows(MissingLayoutException.class, () -> new MetaDesignBuilder(orphan));
    }

}
