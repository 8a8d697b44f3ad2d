/*
 * One Predicate class covers two one-argument compositions, and target holds either the value to
 * compare against or the predicate to invert.
 */
package com.playtimeads;

import androidx.core.util.Predicate;

/**
 * Case 0: isEqual(target). Case 1: the negation of the predicate in target.
 */
public final class TargetPredicate implements Predicate {
    public final Object target;
    public final int type;

    public TargetPredicate(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final boolean test(Object value) {
        // Any type other than 0 casts target to Predicate, so a target that is not a predicate
        // throws ClassCastException when test runs.
        return type == 0 ? Predicate.testIsEqual(target, value) : Predicate.testNegate((Predicate) target, value);
    }
}
