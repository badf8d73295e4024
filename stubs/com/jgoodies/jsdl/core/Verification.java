/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.core;

/**
 * The text and state of a pane's verification check box, e.g. "Don't ask again";
 * the box writes its state back, so it can be read after the pane closed.
 */
public final class Verification {

    private final String text;
    private boolean selected;


    public Verification(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }


    public String getText() {
        return text;
    }


    public boolean isSelected() {
        return selected;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
