/*
 * Tests the map fluent assert on a small map with values of mixed types. It covers entry, key and
 * value checks, and views that read one key as a given type and hand back the map assert for
 * further checks.
 */
package org.ixvevio.matchers.fluent8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.ixvevio.matchers.fluent.value.MatchValue;
import org.junit.Test;

public class MapFluentTest {

    private final List<String> failures = new ArrayList<>();

    /**
     * A TreeMap keeps its keys sorted, so the keys and values print in a fixed order.
     */
    private final Map<String, Object> map = new TreeMap<>(Map.of(
            "count", 5L, "ratio", 0.5f, "on", true, "name", "x"));

    private MapFluent.Assert<String, Object, Map<String, Object>> check() {
        return new MapFluent.Assert<>(failures::add, new MatchValue<>(map));
    }

    @Test
    public void entriesKeysAndValues() {
        check().hasEntry("count", 5L).hasKey("on").hasValue("x");
        // A wrong value, an absent key and an absent value give three failures.
        check().hasEntry("count", 6L).hasKey("off").hasValue("y");
        assertEquals(3, failures.size());
    }

    @Test
    public void viewsReadTheMap() {
        // The Long 5 reads as int, long, byte, short and the string "5". A missing key reads as
        // null.
        check().keys().hasToString("[count, name, on, ratio]").values().hasToString("[5, x, true, 0.5]")
                .value("name").isOneOf("x")
                .intValue("count").greaterThan(4).longValue("count").lessThan(6L)
                .byteValue("count").isOneOf((byte) 5).shortValue("count").isOneOf((short) 5)
                .doubleValue("ratio").closeTo(0.5, 0.001).floatValue("ratio").greaterThan(0.4f)
                .booleanValue("on").isOneOf(true).stringValue("count").hasToString("5")
                .intValue("missing").nullValue().stringValue("missing").nullValue();
        assertEquals(List.of(), failures);

        check().intValue("count").greaterThan(5);
        assertEquals(1, failures.size());
        // The failure message names the view and the key it read.
        assertTrue(failures.get(0), failures.get(0).contains("intValue(count)"));
    }
}
