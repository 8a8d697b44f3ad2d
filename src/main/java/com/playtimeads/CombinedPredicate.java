/*
 * Joins two androidx Predicates into one, and the int type chooses at every test call whether both
 * must pass or either may.
 */
package com.playtimeads;

import androidx.core.util.Predicate;

/**
 * Case 0: first.or(second). Case 1: first.and(second).
 */
public final class CombinedPredicate implements Predicate {
    public final Predicate first;
    public final Predicate second;
    public final int type;

    public CombinedPredicate(Predicate first, Predicate second, int type) {
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public final boolean test(Object value) {
        // Any type other than 0 takes the and branch, so a type of 2 behaves like 1.
        return type == 0 ? Predicate.testOr(first, second, value) : Predicate.testAnd(first, second, value);
    }
}
