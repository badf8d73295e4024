package com.jgoodies.application.listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method that handles double click MouseEvents, named {@code on*DoubleClick}; {@link #id()} overrides the id taken from the name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DoubleClickListener {

    String id() default "";

}
