/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.common.internal;

import javax.swing.Action;

/**
 * An object that provides Actions by id.
 */
public interface IActionObject {

    Action getAction(String id);

}
