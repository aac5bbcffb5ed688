package org.ixvevio.matchers.fluent.builder;

/**
 * Handed in by the caller of an assertion: told of each failing check, e.g. to throw an
 * AssertionError or to collect the messages.
 */
public interface FailureHandler {

    void mismatch(String message);
}
