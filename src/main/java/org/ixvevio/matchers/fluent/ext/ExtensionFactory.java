package org.ixvevio.matchers.fluent.ext;

import java.util.function.Function;

import org.ixvevio.matchers.fluent.builder.Matchable;

/**
 * Makes the two forms of one fluent over a Matchable: apply the Step form, whose matchers return
 * what the Matchable returns, and newAssert the Assert form.
 */
public interface ExtensionFactory<Value, TheAssert, TheFluent, TheStep> extends Function<Matchable<? extends Value, TheFluent>, TheStep> {

    TheAssert newAssert(Matchable<? extends Value, ?> base);
}
