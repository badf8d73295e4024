package com.jgoodies.sandbox.util.function;

/**
 * Tests a single value, for example to filter the items of a list.
 *
 * @param <T>   the type of the tested values
 */
public interface Predicate<T> {

    /**
     * @param t   the value to test
     * @return true if the value is accepted, false if it is rejected
     */
    boolean test(T t);

}
