/*
 * Checks the default and static compositions of androidx Predicate, including that or and and
 * short-circuit. Each lambda records its call in tested, so the recorded order proves which side
 * ran.
 */
package androidx.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PredicateTest {

    @Test
    public void compositions() {
        List<String> tested = new ArrayList<>();
        Predicate<String> isA = s -> tested.add("a") && "a".equals(s);
        Predicate<String> hasB = s -> tested.add("b") && s != null && s.contains("b");

        assertTrue(isA.or(hasB).test("a"));
        assertTrue(isA.or(hasB).test("xb"));
        assertFalse(isA.or(hasB).test("x"));
        assertFalse(isA.and(hasB).test("x"));
        // Trace: or on "a" runs a only; or on "xb" and on "x" runs a then b; and on "x" stops
        // after a, which gives a,a,b,a,b,a.
        assertEquals(List.of("a", "a", "b", "a", "b", "a"), tested);
        assertTrue(hasB.and(Predicate.not(isA)).test("b"));
        assertFalse(hasB.negate().test("b"));
        assertTrue(Predicate.isEqual("a").test("a"));
        assertFalse(Predicate.isEqual("a").test(null));
        assertTrue(Predicate.isEqual(null).test(null));
        assertFalse(Predicate.isEqual(null).test("a"));
    }
}
