package org.ixvevio.matchers.fluent.builder;

import org.hamcrest.Matcher;

/**
 * Takes a matcher and gives back TheFluent, e.g. an assertion that checks it, or with
 * {@code m -> m} the matcher itself (the application defined result type).
 */
public interface Matchable<Value, TheFluent> {

    TheFluent __(Matcher<? super Value> matcher);
}
