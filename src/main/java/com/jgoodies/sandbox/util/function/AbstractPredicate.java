package com.jgoodies.sandbox.util.function;

/**
 * A base class for predicates; subclasses implement {@link #test(Object)}.
 *
 * @param <T>   the type of the tested values
 */
public abstract class AbstractPredicate<T> implements Predicate<T> {

}
