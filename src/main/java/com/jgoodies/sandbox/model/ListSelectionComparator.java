package com.jgoodies.sandbox.model;

import com.jgoodies.sandbox.util.function.BiPredicate;

/**
 * Identifies two equal entries in a list selection that
 * should be selected in an extended way.
 * Check two objects for a "virtual" ordinality.
 */
public interface ListSelectionComparator<E> extends BiPredicate<E, E> {

}
