/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.common.action;

import com.jgoodies.common.bean.Bean;
import com.jgoodies.common.internal.IActionObject;

import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * A bean whose {@code @Action} methods are offered as actions, made as in {@link ActionObject}.
 */
public abstract class ActionBean extends Bean implements IActionObject {

    private transient ActionMap actionMap;


    @Override
    public Action getAction(String id) {
        if (actionMap == null) {
            actionMap = ActionObject.createActionMap(this);
        }
        return actionMap.get(id);
    }


    public void setActionEnabled(String id, boolean enabled) {
        getAction(id).setEnabled(enabled);
    }

}
