package com.jgoodies.sandbox.util.function;

/**
 * Tests a pair of values.
 *
 * @param <T>   the type of the first value
 * @param <U>   the type of the second value
 */
public interface BiPredicate<T, U> {

    /**
     * @param t   the first value
     * @param u   the second value
     * @return true if the pair is accepted, false if it is rejected
     */
    boolean test(T t, U u);

}
