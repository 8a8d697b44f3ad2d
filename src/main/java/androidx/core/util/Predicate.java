/*
 * Defines a single-method test interface whose default and static methods build combined
 * predicates (and, or, negate, isEqual, not) by wrapping the operands in objects from another
 * package, each given a small integer selector. The private helpers hold the actual boolean logic.
 * The static test* methods expose those helpers to code outside the interface.
 */
package androidx.core.util;

import com.playtimeads.IsNullPredicate;
import com.playtimeads.CombinedPredicate;
import com.playtimeads.TargetPredicate;

import java.util.Objects;

public interface Predicate<T> {

    private static boolean isEqualTest(Object a, Object b) {
        // Calls equals on a, so a must be non-null.
        return a.equals(b);
    }
    private boolean orTest(Predicate other, Object value) {
        // Short-circuits, so other is evaluated only when this predicate returns false.
        return test((T) value) || other.test(value);
    }

    private static boolean isNullTest(Object value) {
        return Objects.isNull(value);
    }

    private boolean andTest(Predicate other, Object value) {
        // Short-circuits, so other is evaluated only when this predicate returns true.
        return test((T) value) && other.test(value);
    }
    boolean test(T value);

    private boolean negateTest(Object value) {
        return !test((T) value);
    }
    static boolean testNegate(Predicate predicate, Object value) {
        return predicate.negateTest(value);
    }
    static boolean testIsNull(Object value) {
        return isNullTest(value);
    }
    static <T> Predicate<T> isEqual(Object targetValue) {
        // A null target takes a separate branch, so equals is never called on a null target.
        return (targetValue == null)
                ? new IsNullPredicate(11)
                : new TargetPredicate(targetValue, 0);
    }

    default Predicate<T> and(Predicate<? super T> other) {
        Objects.requireNonNull(other);
        return new CombinedPredicate(this, other, 1);
    }

    default Predicate<T> negate() {
        return new TargetPredicate(this, 1);
    }

    static <T> Predicate<T> not(Predicate<? super T> target) {
        Objects.requireNonNull(target);
        // The result is whatever the target's own negate returns, cast to this type parameter.
        return (Predicate<T>) target.negate();
    }

    default Predicate<T> or(Predicate<? super T> other) {
        Objects.requireNonNull(other);
        return new CombinedPredicate(this, other, 0);
    }
    static boolean testIsEqual(Object a, Object b) {
        return isEqualTest(a, b);
    }
    static boolean testOr(Predicate first, Predicate second, Object value) {
        return first.orTest(second, value);
    }
    static boolean testAnd(Predicate first, Predicate second, Object value) {
        return first.andTest(second, value);
    }
}
