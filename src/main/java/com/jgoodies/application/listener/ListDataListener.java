package com.jgoodies.application.listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method that handles ListDataEvents, named {@code on*ListDataChanged}; {@link #id()} overrides the id taken from the name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ListDataListener {

    String id() default "";

}
