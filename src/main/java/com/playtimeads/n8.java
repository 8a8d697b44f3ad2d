package com.playtimeads;

import androidx.core.util.Predicate;

/**
 * Case 0: isEqual(target). Case 1: the negation of the predicate in target.
 */
public final class n8 implements Predicate {
    public final Object target;
    public final int type;

    public n8(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final boolean test(Object value) {
        return type == 0 ? Predicate.e(target, value) : Predicate.d((Predicate) target, value);
    }
}
