package org.ixvevio.matchers.fluent;

import org.hamcrest.Matcher;

/**
 * Anything that takes matchers one after another: assertions and chains.
 * @param <Value> type of the value the matchers test
 */
public interface Fluent<Value> {

    Fluent<Value> __(Matcher<? super Value> matcher);
}
