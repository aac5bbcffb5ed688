/*
 * Tests the comparable and numeric fluent asserts; each failed check adds one message to the
 * failures list, and the chain goes on.
 */
package org.ixvevio.matchers.fluent8;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.ixvevio.matchers.fluent.value.MatchValue;
import org.junit.Test;

public class ComparableFluentTest {

    private final List<String> failures = new ArrayList<>();

    @Test
    public void comparisonsExcludeOrIncludeTheBound() {
        // 1.0 and 1.00 differ in scale, but compareTo finds them equal, so this check passes.
        new ComparableFluent.Assert<BigDecimal, BigDecimal>(failures::add, new MatchValue<>(new BigDecimal("1.0")))
                .comparesEqualTo(new BigDecimal("1.00"));
        // With 5 as the subject, the inclusive bounds pass and the strict ones fail, which gives
        // two messages.
        new IntegerFluent.Assert<>(failures::add, new MatchValue<>(5))
                .greaterThanOrEqualTo(5).lessThanOrEqualTo(5).greaterThan(5).lessThan(5);
        assertEquals(2, failures.size());
        assertEquals("Expected: a value greater than <5>\n     but: <5> was equal to <5>", failures.get(0));
        assertEquals("Expected: a value less than <5>\n     but: <5> was equal to <5>", failures.get(1));
    }

    @Test
    public void closeToAcceptsValuesWithinTheError() {
        // 0.995 is 0.005 from 1.0. That is inside 0.01 and outside 0.001, so only the second check
        // fails.
        new DoubleFluent.Assert<>(failures::add, new MatchValue<>(0.995)).closeTo(1.0, 0.01).closeTo(1.0, 0.001);
        assertEquals(1, failures.size());
        assertEquals("Expected: a numeric value within <0.001> of <1.0>", failures.get(0).split("\n")[0]);
    }
}
