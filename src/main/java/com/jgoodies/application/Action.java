package com.jgoodies.application;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method that an {@link ActionManager} turns into a Swing action, named
 * {@code on*Performed}; {@link #id()} overrides the id taken from the name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Action {

    String id() default "";

    /** The action's text, used where the resource map has no {@code <id>.Action.text}. */
    String text() default "";

    boolean enabled() default true;

}
