package androidx.core.util;

import com.playtimeads.j6;
import com.playtimeads.m8;
import com.playtimeads.n8;

import java.util.Objects;

public interface Predicate<T> {

    /**
     * Calls equals on a, so a must not be null; isEqual gives a null target its own branch.
     */
    private static boolean _lambda$isEqual$4(Object a, Object b) {
        return a.equals(b);
    }
    private boolean _lambda$or$2(Predicate other, Object value) {
        // Short-circuits: other is not tested when this predicate already returns true.
        return test((T) value) || other.test(value);
    }

    private static boolean _lambda$isEqual$3(Object value) {
        return Objects.isNull(value);
    }

    private boolean _lambda$and$0(Predicate other, Object value) {
        // Short-circuits: other is tested only when this predicate returns true.
        return test((T) value) && other.test(value);
    }
    boolean test(T value);

    private boolean _lambda$negate$1(Object value) {
        return !test((T) value);
    }
    /**
     * Static entry points to the private bodies above, which other types cannot call directly.
     */
    static boolean d(Predicate predicate, Object value) {
        return predicate._lambda$negate$1(value);
    }
    static boolean c(Object value) {
        return _lambda$isEqual$3(value);
    }
    static <T> Predicate<T> isEqual(Object targetValue) {
        return (targetValue == null)
                ? new j6(11)
                : new n8(targetValue, 0);
    }

    default Predicate<T> and(Predicate<? super T> other) {
        // A null other fails here, when composing, rather than later when the result is tested.
        Objects.requireNonNull(other);
        return new m8(this, other, 1);
    }

    default Predicate<T> negate() {
        return new n8(this, 1);
    }

    static <T> Predicate<T> not(Predicate<? super T> target) {
        Objects.requireNonNull(target);
        // Unchecked cast: negate() returns Predicate<? super T>, which accepts every T.
        return (Predicate<T>) target.negate();
    }

    default Predicate<T> or(Predicate<? super T> other) {
        Objects.requireNonNull(other);
        return new m8(this, other, 0);
    }
    static boolean e(Object a, Object b) {
        return _lambda$isEqual$4(a, b);
    }
    static boolean a(Predicate first, Predicate second, Object value) {
        return first._lambda$or$2(second, value);
    }
    static boolean b(Predicate first, Predicate second, Object value) {
        return first._lambda$and$0(second, value);
    }
}
