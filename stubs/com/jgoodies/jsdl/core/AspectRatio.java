/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.core;

/**
 * A pane's width to height ratio; the pane is made at least as high as its width divided by it.
 */
public final class AspectRatio {

    private final double ratio;


    public AspectRatio(double ratio) {
        this.ratio = ratio;
    }


    public double getRatio() {
        return ratio;
    }

}
