/*
 * Object handler that builds ActionBuilders for actions looked up on its IActionObject target.
 */
package com.jgoodies.sandbox.handler;

import com.jgoodies.common.internal.IActionObject;

public class ActionObjectHandler extends ObjectHandler {


    protected ActionObjectHandler(IActionObject target) {
        super(target);
    }


    public ActionBuilder action(String actionId) {
        // The cast holds because the only constructor accepts an IActionObject.
        return new ActionBuilder(((IActionObject) getTarget()).getAction(actionId));
    }

}
