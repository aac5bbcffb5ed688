/*
 * Builds LambdaAdapters that each read one view of a map, named with the key so a mismatch reads
 * e.g. intValue(port). A missing key and a key mapped to null both read as null, since each getter
 * uses map.get alone.
 */
package org.ixvevio.matchers.fluent.lib.collection;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import org.ixvevio.matchers.fluent.adapters.LambdaAdapter;

/**
 * Views of a map for MapFluent. The typed value getters convert a Number value with Number's own
 * method; a null or missing value stays null.
 */
public final class MapAdapters {

    private MapAdapters() {
    }

    public static LambdaAdapter<Map<?, ?>, Set<?>> mapKeys() {
        return LambdaAdapter.get("keys", Map::keySet);
    }

    public static LambdaAdapter<Map<?, ?>, Collection<?>> mapValues() {
        return LambdaAdapter.get("values", Map::values);
    }

    public static LambdaAdapter<Map<?, ?>, Object> value(Object key) {
        return LambdaAdapter.get("value(" + key + ")", map -> map.get(key));
    }

    public static LambdaAdapter<Map<?, ?>, Byte> byteValue(Object key) {
        return number("byteValue", key, Number::byteValue);
    }

    public static LambdaAdapter<Map<?, ?>, Short> shortValue(Object key) {
        return number("shortValue", key, Number::shortValue);
    }

    public static LambdaAdapter<Map<?, ?>, Integer> intValue(Object key) {
        return number("intValue", key, Number::intValue);
    }

    public static LambdaAdapter<Map<?, ?>, Long> longValue(Object key) {
        return number("longValue", key, Number::longValue);
    }

    public static LambdaAdapter<Map<?, ?>, Float> floatValue(Object key) {
        return number("floatValue", key, Number::floatValue);
    }

    public static LambdaAdapter<Map<?, ?>, Double> doubleValue(Object key) {
        return number("doubleValue", key, Number::doubleValue);
    }

    public static LambdaAdapter<Map<?, ?>, Boolean> booleanValue(Object key) {
        // Casts without conversion, so a value that is not a Boolean, e.g. the String "true",
        // throws ClassCastException.
        return LambdaAdapter.get("booleanValue(" + key + ")", map -> (Boolean) map.get(key));
    }

    public static LambdaAdapter<Map<?, ?>, String> stringValue(Object key) {
        // Objects.toString with a null default keeps null as null and turns any other value into
        // its toString, e.g. Long 8080 into "8080".
        return LambdaAdapter.get("stringValue(" + key + ")", map -> Objects.toString(map.get(key), null));
    }

    private static <Property> LambdaAdapter<Map<?, ?>, Property> number(String name, Object key, Function<Number, Property> convert) {
        return LambdaAdapter.get(name + "(" + key + ")", map -> {
            // The cast throws ClassCastException when the value is not a Number, such as the
            // String "8080".
            Number value = (Number) map.get(key);
            // Conversion follows Number's own rules, so it can narrow or truncate: Long 4294967296
            // gives intValue 0, and Double 2.9 gives intValue 2.
            return value == null ? null : convert.apply(value);
        });
    }
}
