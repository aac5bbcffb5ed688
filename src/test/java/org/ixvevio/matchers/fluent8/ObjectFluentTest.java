/*
 * Tests the general object fluent assert. It covers plain checks, property checks through get,
 * either/or and both/and chains, and conversions to typed asserts. It also covers the Step
 * adapter, which hands the built matcher to a function. Failures go to a shared list, one message
 * per failed check, and the tests count them and inspect their text.
 */
package org.ixvevio.matchers.fluent8;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.nullValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hamcrest.Matcher;
import org.ixvevio.matchers.fluent.value.MatchValue;
import org.junit.Test;

public class ObjectFluentTest {

    private final List<String> failures = new ArrayList<>();

    private <V> ObjectFluent.Assert<V> check(V value) {
        return new ObjectFluent.Assert<>(failures::add, new MatchValue<>(value));
    }

    @Test
    public void objectChecksPassOnAndReportEachFailureOnce() {
        String value = "a";
        ObjectFluent.Assert<String> check = check(value);
        // Each passing check returns the same assert instance, so the whole chain ends on check.
        assertSame(check, check.notNullValue().sameInstance(value).theInstance(value)
                .isIn(List.of(value)).isIn(new String[] {value}).isOneOf("b", value)
                .hasToString("a").hasToString(containsString("a")));
        assertEquals(List.of(), failures);

        // Three failing checks give three messages, each in Hamcrest's Expected/but layout.
        check.nullValue().isIn(List.of()).hasToString("b");
        assertEquals(3, failures.size());
        assertEquals("Expected: null\n     but: was \"a\"", failures.get(0));
    }

    @Test
    public void stepYieldsTheApplicationDefinedResult() {
        // The function given to apply receives the finished matcher. Returning it unchanged lets
        // the test run it on other values.
        Matcher<?> matcher = ObjectFluent.Step.<Object, Matcher<?>>adapter().apply(m -> m).hasToString("a");
        assertTrue(matcher.matches("a"));
        assertFalse(matcher.matches("b"));
    }

    @Test
    public void propertyIsCheckedThenBackToTheSubject() {
        // get checks a derived value, 3 here, and the chain then returns to "abc". Only isOneOf(4)
        // fails, and its message carries the label.
        check("abc").get(String::length).isOneOf(3).get("length", String::length).isOneOf(4).hasToString("abc");
        assertEquals(1, failures.size());
        assertTrue(failures.get(0), failures.get(0).contains("length"));
    }

    @Test
    public void orChainPassesOnAnyAlternativeAndFailsOnNone() {
        // A chain passes when any alternative passes. The first and third chains pass, the third
        // through its both branch. The second and last chains fail.
        check("a").either().nullValue().or().hasToString("a")
                .either(nullValue()).or(containsString("b"))
                .either().hasToString("b")
                        .both().notNullValue().and().hasToString("a")
                        .or().nullValue()
                .either().hasToString("b")
                        .both().notNullValue().and().hasToString("b")
                        .or().nullValue();
        assertEquals(2, failures.size());
        assertTrue(failures.get(0), failures.get(0).contains("a string containing \"b\""));
        assertTrue(failures.get(1), failures.get(1).contains("(not null and with toString() \"b\")"));
    }

    @Test
    public void typedChainKeepsTheFluentsMatchers() {
        // 3 is not above 5 but is below 4, so the either chain passes. asDouble on an Integer does
        // not convert and fails with a type mismatch.
        check((Object) 3).asInteger().either().greaterThan(5).or().lessThan(4);
        check((Object) 3).asDouble().either().closeTo(1.0, 0.1).or().nullValue();
        assertEquals(1, failures.size());
        assertTrue(failures.get(0), failures.get(0).contains("was a java.lang.Integer"));
    }

    @Test
    public void andChainFailsOnOneFailingPart() {
        // One failing part fails the both chain, while the all chain passes.
        check("a").both().notNullValue().and().hasToString("b")
                .all().notNullValue().and(containsString("a"));
        assertEquals(1, failures.size());
        assertTrue(failures.get(0), failures.get(0).contains("\"b\""));
    }

    @Test
    public void conversionsReachTheTypedFluents() {
        // Each conversion yields a typed assert whose own checks all pass.
        check((Object) String.class).asClass().sameInstance(String.class);
        check((Object) "b").<String>asComparable().greaterThan("a");
        check((Object) 2).asInteger().greaterThan(1);
        check((Object) 2L).asLong().lessThan(3L);
        check((Object) 2f).asFloat().lessThan(3f);
        check((Object) 2.0).asDouble().closeTo(2.0, 0.1);
        check((Object) BigDecimal.ONE).asBigDecimal().comparesEqualTo(new BigDecimal("1.00"));
        check((Object) List.of(1)).asIterable().hasToString("[1]");
        check((Object) List.of(1)).asCollection().hasToString("[1]");
        check((Object) Set.of(1)).asSet().hasToString("[1]");
        check((Object) Map.of(1, 2)).asMap().hasEntry(1, 2);
        check((Object) new Exception("x")).asException().messageIs("x");
        check((Object) "s").asString().hasToString("s");
        assertEquals(List.of(), failures);

        // Through the adapter, a conversion also becomes part of the returned matcher.
        Matcher<?> step = ObjectFluent.Step.<Object, Matcher<?>>adapter().apply(m -> m).asMap().hasKey(1);
        assertTrue(step.matches(Map.of(1, 2)));
        assertFalse(step.matches(Map.of(2, 1)));
    }

    @Test
    public void otherTypeIsAMismatchAndNullMeetsTheMatcher() {
        // A String is not a Map, so asMap reports the type. A null subject passes asString and
        // then meets nullValue but fails notNullValue.
        check((Object) "x").asMap().hasKey(1);
        check((Object) null).asString().nullValue();
        check((Object) null).asString().notNullValue();
        assertEquals(2, failures.size());
        assertTrue(failures.get(0), failures.get(0).endsWith("but: was a java.lang.String \"x\""));
        assertTrue(failures.get(1), failures.get(1).startsWith("Expected: not null"));
    }
}
