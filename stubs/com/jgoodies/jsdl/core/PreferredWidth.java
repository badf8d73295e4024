/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.core;

/**
 * Preset pane widths in dialog units.
 */
public enum PreferredWidth {

    SMALL(170);

    private final int dlu;


    PreferredWidth(int dlu) {
        this.dlu = dlu;
    }


    public int getDlu() {
        return dlu;
    }

}
