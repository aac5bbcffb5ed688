package org.ixvevio.matchers.fluent.value;

/**
 * The value under test of an assertion.
 */
public class MatchValue<Value> {

    private final Value value;

    public MatchValue(Value value) {
        this.value = value;
    }

    public Value getValue() {
        return value;
    }
}
