/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.common.builder;

/**
 * How focus moves through a panel built by {@link FormBuilder}.
 */
public enum FocusTraversalType {

    /** Focus follows the order in which the components were added. */
    CONTAINER_ORDER

}
