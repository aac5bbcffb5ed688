package org.ixvevio.matchers.fluent.adapters;

/**
 * Reads a property of a value, e.g. a method reference to a getter.
 */
public interface Getter<Value, Property> {

    Property get(Value value);
}
