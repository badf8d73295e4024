package com.jgoodies.sandbox.draft.i18n;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation that specifies a super class that will serve as resource
 * provider. Also specifies a resource key prefix.
 * <p>
 * By default the resourceClass is Object.class. However,
 * you can associate a different provider via the {@code resourceClass}
 * parameter.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ResourceProvider {

    /**
     * The resource key prefix.
     */
    String prefix() default "";

    /**
     * Refers to the class that serves as resource provider.
     */
    Class<?> resourceClass() default Object.class;
}
