package com.jgoodies.sandbox.handler;

import com.jgoodies.common.internal.IActionObject;

/**
 * Creates handler objects that in turn create various objects like
 * listeners, actions and row selection keyboard actions.
 */
public final class Handlers {


    private Handlers() {
        // Overrides default constructor; prevents instantiation
    }


    /**
     * Creates and returns an ObjectHandler for an untargeted object.
     * Used for example to create listeners based on method
     * names.
     *
     * @return an object handler for this object
     */
    public static ObjectHandler handler() {
        // The Object cast forces this overload; a bare null would pick the more specific
        // IActionObject overload.
        return handlerFor((Object) null);
    }
  
    
    /**
     * Creates and returns an ObjectHandler for a specific target
     * that offers all basic handler functionality like <ul>
     * <li> creating listeners,
     * <li> creating action builders, 
     * </ul>
     * etc.
     *
     * @return an object handler for the given target
     */
    public static ObjectHandler handlerFor(Object target) {
        // Overload choice is by the static type, so an IActionObject declared as Object gets no
        // action lookup.
        return new ObjectHandler(target);
    }
  
    
    /**
     * Creates and returns an enhanced handler for an IActionObject.
     * Offers all action handling functionality.
     *
     * @return a handler for the given target
     */
    public static ActionObjectHandler handlerFor(IActionObject target) {
        return new ActionObjectHandler(target);
    }
  
}
