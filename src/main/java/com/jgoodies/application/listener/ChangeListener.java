package com.jgoodies.application.listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method that handles ChangeEvents, named {@code on*Changed}; {@link #id()} overrides the id taken from the name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ChangeListener {

    String id() default "";

}
