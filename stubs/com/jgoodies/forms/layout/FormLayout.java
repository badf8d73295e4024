/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.forms.layout;

import com.jgoodies.forms.layout.CellConstraints.Alignment;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lays out components in a grid of columns and rows described by encoded specs,
 * comma-separated, each {@code [alignment:]size[:resize]}. Sizes: {@code default/d},
 * {@code pref/p}, {@code min/m} (measured from the components that sit in the column
 * or row without spanning), {@code Ndlu}, {@code Npx}, {@code N} (pixels), a bounded
 * {@code [lower, size]} or {@code [size, upper]}, or a gap variable such as {@code $rg}.
 * Resize {@code grow/g} gives the column or row a share of the extra space.
 * Columns fill their cells by default, rows center.
 */
public final class FormLayout implements LayoutManager2 {

    /**
     * Dialog units are a fixed two pixels in this stub, while the library converts them from the
     * font of the laid-out component, so sizes given in dlu come out differently.
     */
    private static final double PIXELS_PER_DLU = 2;

    private static final Map<String, String> VARIABLES = new HashMap<>();

    static {
        // These gap variables have fixed sizes here, while the library takes them from a layout
        // map whose defaults depend on the current look and feel.
        VARIABLES.put("$rg", "4dlu");
        VARIABLES.put("$rgap", "4dlu");
        VARIABLES.put("$lcg", "3dlu");
        VARIABLES.put("$pg", "9dlu");
        VARIABLES.put("$button", "[50dlu, pref]");
    }

    private final Spec[] columns;
    private final Spec[] rows;
    private final Map<Component, CellConstraints> constraints = new HashMap<>();
    private int[][] columnGroups = new int[0][];
    private boolean honorsVisibility = true;

    public FormLayout(String encodedColumnSpecs, String encodedRowSpecs) {
        columns = parseSpecs(encodedColumnSpecs, Alignment.FILL);
        rows = parseSpecs(encodedRowSpecs, Alignment.CENTER);
    }

    /**
     * @param groups  arrays of 1-based column indices; the columns of a group get equal widths
     */
    public void setColumnGroups(int[][] groups) {
        columnGroups = groups.clone();
    }

    /** Sets whether invisible components are ignored when sizing columns and rows. */
    public void setHonorsVisibility(boolean honorsVisibility) {
        this.honorsVisibility = honorsVisibility;
    }

    // LayoutManager2 *********************************************************

    @Override
    public void addLayoutComponent(Component comp, Object cellConstraints) {
        // Only CellConstraints are accepted here, and a String gives a ClassCastException, while
        // the library also parses encoded constraint strings.
        constraints.put(comp, (CellConstraints) ((CellConstraints) cellConstraints).clone());
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        throw new UnsupportedOperationException("Add components with CellConstraints.");
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * Each layout pass here measures the components again, while the library caches component
     * sizes and clears that cache in this method.
     */
    @Override
    public void invalidateLayout(Container target) {
        // Nothing cached.
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int[] x = origins(insets.left, layoutSizes(parent, columns, true,
                parent.getWidth() - insets.left - insets.right));
        int[] y = origins(insets.top, layoutSizes(parent, rows, false,
                parent.getHeight() - insets.top - insets.bottom));
        for (Component c : parent.getComponents()) {
            CellConstraints cc = constraints.get(c);
            if (cc == null) {
                continue;
            }
            int cellX = x[cc.gridX - 1];
            int cellY = y[cc.gridY - 1];
            int cellWidth = x[cc.gridX - 1 + cc.gridWidth] - cellX;
            int cellHeight = y[cc.gridY - 1 + cc.gridHeight] - cellY;
            Alignment h = cc.hAlign != Alignment.DEFAULT ? cc.hAlign : columns[cc.gridX - 1].alignment;
            Alignment v = cc.vAlign != Alignment.DEFAULT ? cc.vAlign : rows[cc.gridY - 1].alignment;
            Dimension pref = c.getPreferredSize();
            int width = h == Alignment.FILL ? cellWidth : Math.min(pref.width, cellWidth);
            int height = v == Alignment.FILL ? cellHeight : Math.min(pref.height, cellHeight);
            c.setBounds(cellX + offset(h, cellWidth - width), cellY + offset(v, cellHeight - height),
                    width, height);
        }
    }

    // Sizing *****************************************************************

    private Dimension layoutSize(Container parent, boolean minimum) {
        Insets insets = parent.getInsets();
        return new Dimension(
                sum(sizes(parent, columns, true, minimum)) + insets.left + insets.right,
                sum(sizes(parent, rows, false, minimum)) + insets.top + insets.bottom);
    }

    /**
     * Sizes the columns or rows from their preferred sizes, or from the minimum sizes
     * if these do not fit, and gives the space left to those that grow.
     */
    private int[] layoutSizes(Container parent, Spec[] specs, boolean horizontal, int available) {
        int[] sizes = sizes(parent, specs, horizontal, false);
        if (sum(sizes) > available) {
            sizes = sizes(parent, specs, horizontal, true);
        }
        int free = available - sum(sizes);
        int growing = 0;
        for (Spec spec : specs) {
            growing += spec.grow ? 1 : 0;
        }
        for (int i = 0; free > 0 && i < specs.length; i++) {
            // The free space is split evenly among the growing columns or rows here, and the
            // remainder of the division goes unused, while the library splits it by resize
            // weights.
            sizes[i] += specs[i].grow ? free / growing : 0;
        }
        return sizes;
    }

    private int[] sizes(Container parent, Spec[] specs, boolean horizontal, boolean minimum) {
        int[] sizes = new int[specs.length];
        for (int i = 0; i < specs.length; i++) {
            List<Component> components = new ArrayList<>();
            for (Component c : parent.getComponents()) {
                CellConstraints cc = constraints.get(c);
                if (cc != null && (c.isVisible() || !honorsVisibility)
                        && (horizontal ? cc.gridX : cc.gridY) == i + 1
                        && (horizontal ? cc.gridWidth : cc.gridHeight) == 1) {
                    components.add(c);
                }
            }
            sizes[i] = specs[i].size.pixels(components, horizontal, minimum);
        }
        for (int[] group : horizontal ? columnGroups : new int[0][]) {
            int max = 0;
            for (int column : group) {
                max = Math.max(max, sizes[column - 1]);
            }
            for (int column : group) {
                sizes[column - 1] = max;
            }
        }
        return sizes;
    }

    private static int[] origins(int start, int[] sizes) {
        int[] origins = new int[sizes.length + 1];
        origins[0] = start;
        for (int i = 0; i < sizes.length; i++) {
            origins[i + 1] = origins[i] + sizes[i];
        }
        return origins;
    }

    private static int offset(Alignment alignment, int space) {
        switch (alignment) {
            case CENTER: return space / 2;
            case RIGHT:
            case BOTTOM: return space;
            default:     return 0;
        }
    }

    private static int sum(int[] sizes) {
        return Arrays.stream(sizes).sum();
    }

    private static int measure(List<Component> components, boolean horizontal, boolean minimum) {
        int max = 0;
        for (Component c : components) {
            Dimension d = minimum ? c.getMinimumSize() : c.getPreferredSize();
            max = Math.max(max, horizontal ? d.width : d.height);
        }
        return max;
    }

    // Parsing ****************************************************************

    /** The size of a column or row, measured from the components that sit in it. */
    private interface Size {
        int pixels(List<Component> components, boolean horizontal, boolean minimum);
    }

    private static final class Spec {
        final Alignment alignment;
        final Size size;
        final boolean grow;

        Spec(Alignment alignment, Size size, boolean grow) {
            this.alignment = alignment;
            this.size = size;
            this.grow = grow;
        }
    }

    private static Spec[] parseSpecs(String encodedSpecs, Alignment defaultAlignment) {
        List<String> tokens = splitTopLevel(encodedSpecs);
        Spec[] specs = new Spec[tokens.size()];
        for (int i = 0; i < specs.length; i++) {
            String[] parts = tokens.get(i).split(":");
            Alignment alignment = parts.length > 1 ? Alignment.parse(parts[0]) : null;
            int next = alignment == null ? 0 : 1;
            Size size = parseSize(parts[next]);
            boolean grow = parts.length > next + 1 && parseResize(parts[next + 1]);
            if (parts.length > next + 2) {
                throw new IllegalArgumentException("Illegal spec: " + tokens.get(i));
            }
            specs[i] = new Spec(alignment == null ? defaultAlignment : alignment, size, grow);
        }
        return specs;
    }

    private static boolean parseResize(String encoded) {
        switch (encoded.trim().toLowerCase(Locale.ENGLISH)) {
            case "g": case "grow": return true;
            case "n": case "none": return false;
            default: throw new IllegalArgumentException("Illegal resize: " + encoded);
        }
    }

    private static Size parseSize(String encoded) {
        String s = encoded.trim().toLowerCase(Locale.ENGLISH);
        if (s.startsWith("$")) {
            String value = VARIABLES.get(s);
            if (value == null) {
                throw new IllegalArgumentException("Unknown variable: " + encoded);
            }
            return parseSize(value);
        }
        if (s.startsWith("[") && s.endsWith("]")) {
            List<String> bounds = splitTopLevel(s.substring(1, s.length() - 1));
            if (bounds.size() != 2) {
                throw new IllegalArgumentException("Illegal bounded size: " + encoded);
            }
            Size first = parseSize(bounds.get(0));
            Size second = parseSize(bounds.get(1));
            // A constant first is a lower bound, else the second is an upper bound.
            return isComponentSize(bounds.get(0))
                    ? (cs, h, m) -> Math.min(first.pixels(cs, h, m), second.pixels(cs, h, m))
                    : (cs, h, m) -> Math.max(first.pixels(cs, h, m), second.pixels(cs, h, m));
        }
        switch (s) {
            case "d": case "default": return FormLayout::measure;
            case "p": case "pref":    return (cs, h, m) -> measure(cs, h, false);
            case "m": case "min":     return (cs, h, m) -> measure(cs, h, true);
            default: break;
        }
        double units = s.endsWith("dlu") ? Double.parseDouble(s.substring(0, s.length() - 3)) * PIXELS_PER_DLU
                     : s.endsWith("px")  ? Integer.parseInt(s.substring(0, s.length() - 2))
                     : Integer.parseInt(s);
        int pixels = (int) Math.round(units);
        return (cs, h, m) -> pixels;
    }

    private static boolean isComponentSize(String encoded) {
        return Arrays.asList("d", "default", "p", "pref", "m", "min")
                .contains(encoded.trim().toLowerCase(Locale.ENGLISH));
    }

    /** Splits at the commas that are outside brackets. */
    private static List<String> splitTopLevel(String encoded) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            if (c == '[') {
                depth++;
            } else if (c == ']') {
                depth--;
            } else if (c == ',' && depth == 0) {
                parts.add(encoded.substring(start, i).trim());
                start = i + 1;
            }
        }
        parts.add(encoded.substring(start).trim());
        return parts;
    }

}
