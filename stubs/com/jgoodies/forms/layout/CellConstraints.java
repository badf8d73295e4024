/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.forms.layout;

import java.util.Locale;

/**
 * Places a component in a FormLayout: 1-based column and row, their spans,
 * and the alignment in the cell ({@code DEFAULT} takes the column's or row's).
 */
public final class CellConstraints implements Cloneable {

    /** How a component sits in its cell. */
    public enum Alignment {
        DEFAULT, FILL, LEFT, CENTER, RIGHT, TOP, BOTTOM;

        /** Returns the alignment for a name or its first letter, null for others. */
        static Alignment parse(String encoded) {
            switch (encoded.trim().toLowerCase(Locale.ENGLISH)) {
                case "f": case "fill":   return FILL;
                case "l": case "left":   return LEFT;
                case "c": case "center": return CENTER;
                case "r": case "right":  return RIGHT;
                case "t": case "top":    return TOP;
                case "b": case "bottom": return BOTTOM;
                default:                 return null;
            }
        }
    }

    public int gridX;
    public int gridY;
    public int gridWidth;
    public int gridHeight;
    public Alignment hAlign = Alignment.DEFAULT;
    public Alignment vAlign = Alignment.DEFAULT;

    public CellConstraints() {
        this(1, 1);
    }

    public CellConstraints(int col, int row) {
        this(col, row, 1, 1);
    }

    public CellConstraints(int col, int row, int colSpan, int rowSpan) {
        xywh(col, row, colSpan, rowSpan);
    }

    public CellConstraints xy(int col, int row) {
        return xywh(col, row, 1, 1);
    }

    /**
     * @param encodedAlignments  horizontal and vertical alignment, e.g. {@code "center, center"}
     */
    public CellConstraints xy(int col, int row, String encodedAlignments) {
        xy(col, row);
        String[] alignments = encodedAlignments.split(",");
        if (alignments.length != 2) {
            throw new IllegalArgumentException("Expected two alignments: " + encodedAlignments);
        }
        hAlign = checkAlignment(alignments[0]);
        vAlign = checkAlignment(alignments[1]);
        return this;
    }

    public CellConstraints xywh(int col, int row, int colSpan, int rowSpan) {
        gridX = col;
        gridY = row;
        gridWidth = colSpan;
        gridHeight = rowSpan;
        hAlign = Alignment.DEFAULT;
        vAlign = Alignment.DEFAULT;
        return this;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private static Alignment checkAlignment(String encoded) {
        Alignment alignment = Alignment.parse(encoded);
        if (alignment == null) {
            throw new IllegalArgumentException("Unknown alignment: " + encoded);
        }
        return alignment;
    }

}
