package com.jgoodies.sandbox.handler;

import com.jgoodies.common.internal.IActionObject;

/**
 * Creates handler objects that in turn create various objects like
 * listeners and actions.
 */
public final class BasicHandlers {


    private BasicHandlers() {
        // Overrides default constructor; prevents instantiation
    }


    /**
     * Creates and returns an ObjectHandler for an untargeted object.
     * Used for example to create listeners based on method
     * names.
     *
     * @return an object handler for this object
     */
    public static BasicObjectHandler handler() {
        // The null literal resolves to the IActionObject overload as the more specific type, so
        // this returns a BasicActionObjectHandler.
        return handlerFor(null);
    }
  
    
    /**
     * Creates and returns an ObjectHandler for a specific (or untargeted object)
     * that offers all basic handler functionality like <ul>
     * <li> creating listeners,
     * <li> creating action builders, 
     * </ul>
     * etc.
     *
     * @return an object handler for the given target
     */
    public static BasicObjectHandler handlerFor(Object target) {
        // Overload choice is static: an IActionObject typed as Object still gets this plain
        // handler.
        return new BasicObjectHandler<>(target);
    }
  
    
    /**
     * Creates and returns an enhanced handler for an IActionObject.
     * Offers all action handling functionality.
     *
     * @return a handler for the given target
     */
    public static BasicActionObjectHandler handlerFor(IActionObject target) {
        return new BasicActionObjectHandler(target);
    }
  
}
