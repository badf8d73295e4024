/* Stand-in for the outside library class of this name, written from its callers in this project; not the library's code. */
package com.jgoodies.jsdl.common.action;

import com.jgoodies.application.Application;
import com.jgoodies.common.internal.IActionObject;

import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * An object whose {@code @Action} methods are offered as actions, made on first request
 * by the application's action manager with the resource map of the object's class.
 */
public class ActionObject implements IActionObject {

    private ActionMap actionMap;


    @Override
    public Action getAction(String id) {
        if (actionMap == null) {
            actionMap = createActionMap(this);
        }
        return actionMap.get(id);
    }


    static ActionMap createActionMap(Object target) {
        return Application.getInstance().getContext().getActionManager()
                .createActionMap(target, Application.getResourceMap(target.getClass()));
    }

}
