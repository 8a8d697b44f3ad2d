/*
 * A stateless Predicate whose test hands its value to Predicate.testIsNull; the constructor keeps
 * nothing, so all instances behave alike.
 */
package com.playtimeads;

import androidx.core.util.Predicate;

/**
 * The body of Predicate.isEqual(null): true for a null value.
 */
public final class IsNullPredicate implements Predicate {

    // 11 is the case number of isEqual(null), the only one.
    public IsNullPredicate(int type) {
    }

    @Override
    public final boolean test(Object value) {
        return Predicate.testIsNull(value);
    }
}
