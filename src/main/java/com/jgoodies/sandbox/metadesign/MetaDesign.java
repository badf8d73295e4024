/*
 * Holds the data used to build a UI: a FormLayout plus cell constraints, fonts and colors, each
 * stored under an arbitrary key. Every lookup first checks this design's own storage and then asks
 * the parent design. It throws an unchecked exception once the chain of parents ends without a
 * value. Subclasses fill the layout and maps through the protected setters, so a child design can
 * override some keys and inherit the rest.
 */
package com.jgoodies.sandbox.metadesign;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes meta data that is used to construct UIs.
 * Can be used to source FormLayouts, cell constraints, Fonts and Colors.
 *
 * It wraps a Forms FormLayout and maps that hold the cell constraints,
 * fonts and colors. Values missing here are looked up in the parent design.
 */
public abstract class MetaDesign {

    /**
     * Fallback design consulted when a lookup misses here; null ends the chain, so a miss then
     * throws instead of returning null.
     */
    private final MetaDesign parent;
    /**
     * Keys are matched by equals/hashCode of whichever map backs this design, either the caller's
     * or a fresh HashMap.
     */
    private final Map<Object, CellConstraints> cellConstraints;
    private final Map<Object, Font> fonts;
    private final Map<Object, Color> colors;

    /**
     * Not final so subclasses can set it after construction through setLayout; null means the
     * layout is inherited from the parent.
     */
    private FormLayout layout;


    public enum Anchor {
        CENTER, FILL,
        NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST;
    }


    public enum FontType {
        LARGER, LARGE, DEFAULT, SMALL, SMALLER
    }

    /**
     * Creates a root design with no parent and no layout, so getLayout throws until setLayout
     * supplies one.
     */
    protected MetaDesign() {
        this(null, null);
    }

    protected MetaDesign(MetaDesign parent, FormLayout layout) {
        this(parent, layout, null, null, null);
    }

    /**
     * Caller-supplied maps are assigned directly, not copied, so later changes to them show
     * through this design's lookups; null arguments get new empty HashMaps.
     */
    protected MetaDesign(MetaDesign parent,
                         FormLayout layout,
                         Map<Object, CellConstraints> cellConstraints,
                         Map<Object,Font> fonts,
                         Map<Object, Color> colors) {
        this.parent = parent;
        this.layout = layout;
        this.cellConstraints = cellConstraints != null ? cellConstraints : new HashMap<Object, CellConstraints>();
        this.fonts = fonts != null ? fonts : new HashMap<Object, Font>();
        this.colors = colors != null ? colors : new HashMap<Object, Color>();
    }

    // Layout *************************************************************************************

    public final FormLayout getLayout() {
        // Example: a child with a null layout whose parent holds layout L returns L; if no design
        // in the chain has one, MissingLayoutException is thrown.
        if (layout != null) {
            return layout;
        }
        if (parent != null) {
            return parent.getLayout();
        }
        throw new MissingLayoutException("Missing layout");
    }

    protected final void setLayout(FormLayout layout) {
        this.layout = layout;
    }


    // Cell Constraints ***************************************************************************

    public final CellConstraints getCellConstraints(final Object key) {
        Preconditions.checkNotNull( key, "The key must not be null.");
        // Lookups recurse upward, so the nearest design that holds the key wins over any ancestor.
        CellConstraints cc = cellConstraints.get(key);
        if (cc != null) {
            return cc;
        } else if (parent != null) {
            return parent.getCellConstraints(key);
        } else{
            throw new MissingValueException("Cell constraints missing for key: " + key);
        }
    }

    protected final void putCellConstraints(Object key, CellConstraints cc) {
        Preconditions.checkNotNull( key, "The key must not be null.");
        Preconditions.checkNotNull( cc, "The CellConstraints must not be null.");
        // Stores a clone, so later changes to the caller's instance do not alter the stored
        // constraints; getCellConstraints hands out the stored instance itself.
        cellConstraints.put(key, (CellConstraints) cc.clone());
    }

    // Fonts **************************************************************************************

    public final Font getFont(Object key) {
        Preconditions.checkNotNull( key, "The key must not be null.");
        Font font = fonts.get(key);
        if (font != null) {
            return font;
        } else if (parent != null) {
            return parent.getFont(key);
        } else{
            throw new MissingValueException("Font missing for key: " + key);
        }
    }

    protected final void putFont(Object key, Font font) {
        // Stores the font as given; a null value makes getFont treat the key as absent and consult
        // the parent.
        fonts.put(key, font);
    }

    // Colors *************************************************************************************

    public final Color getColor(Object key) {
        Preconditions.checkNotNull( key, "The key must not be null.");
        Color color = colors.get(key);
        if (color != null) {
            return color;
        } else if (parent != null) {
            return parent.getColor(key);
        } else{
            throw new MissingValueException("Color missing for key: " + key);
        }
    }

    protected final void putColor(Object key, Color color) {
        // Stores the color as given; a null value makes getColor treat the key as absent and fall
        // through to the parent.
        colors.put(key, color);
    }


    // Helper Classes *****************************************************************************

    public static final class MissingLayoutException extends RuntimeException {

        /**
         * Passes an explicit null cause; being unchecked, it need not be declared by getLayout's
         * callers.
         */
        public MissingLayoutException(String s) {
            super(s, null);
        }
    }

    /**
     * Thrown by getCellConstraints, getFont and getColor when no design in the parent chain holds
     * the key.
     */
    public static final class MissingValueException extends RuntimeException {

        public MissingValueException(String s) {
            super(s, null);
        }
    }
}
