/*
 * Typed handler whose target is an IActionObject, so action(id) looks up the action without a cast
 * and wraps it in a BasicActionBuilder.
 */
package com.jgoodies.sandbox.handler;

import com.jgoodies.common.internal.IActionObject;

public class BasicActionObjectHandler extends BasicObjectHandler<IActionObject> {


    protected BasicActionObjectHandler(IActionObject target) {
        super(target);
    }


    public BasicActionBuilder action(String actionId) {
        return new BasicActionBuilder(getTarget().getAction(actionId));
    }

}
