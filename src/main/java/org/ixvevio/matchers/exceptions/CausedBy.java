/*
 * Builds Hamcrest matchers over the causes of a Throwable. causedBy collects every cause below the
 * top one into a list and passes when any of them matches, while directlyCausedBy hands only the
 * immediate cause to its matcher. Each Class and String overload builds the cause matcher with
 * IsThrowable and delegates to one of the two Matcher forms, so both forms share the same
 * type-then-message checks.
 */
package org.ixvevio.matchers.exceptions;

import java.util.ArrayList;
import java.util.List;

import org.hamcrest.FeatureMatcher;
import org.hamcrest.Matcher;
import org.hamcrest.core.IsIterableContaining;

/**
 * Matchers of the causes of a Throwable: causedBy looks down the whole getCause() chain,
 * directlyCausedBy at getCause() alone. The Class and String forms match the cause as
 * {@link IsThrowable#throwable(Class, String, Matcher)} does.
 */
public final class CausedBy {

    private CausedBy() {
    }

    public static Matcher<Throwable> causedBy(Matcher<? super Throwable> cause) {
        // hasItem passes if at least one listed cause matches, so a Throwable with no cause gives
        // an empty list and never matches. Mismatches are described under the name "causes".
        return new FeatureMatcher<Throwable, List<Throwable>>(IsIterableContaining.hasItem(cause), "caused by", "causes") {
            @Override
            protected List<Throwable> featureValueOf(Throwable actual) {
                List<Throwable> causes = new ArrayList<>();
                // The walk starts below actual and stops at the first null cause, so actual itself
                // is never tested. For an IllegalStateException caused by an IOException, the list
                // is [the IOException].
                for (Throwable c = actual.getCause(); c != null; c = c.getCause()) {
                    causes.add(c);
                }
                return causes;
            }
        };
    }

    public static Matcher<Throwable> causedBy(Class<? extends Throwable> type) {
        return causedBy(IsThrowable.throwable(type));
    }

    public static Matcher<Throwable> causedBy(String contains) {
        return causedBy(IsThrowable.throwable(contains));
    }

    public static Matcher<Throwable> causedBy(Class<? extends Throwable> type, String contains) {
        return causedBy(IsThrowable.throwable(type, contains));
    }

    public static Matcher<Throwable> causedBy(Class<? extends Throwable> type, Matcher<? super Throwable> cause) {
        return causedBy(IsThrowable.throwable(type, cause));
    }

    public static Matcher<Throwable> causedBy(Class<? extends Throwable> type, String contains, Matcher<? super Throwable> cause) {
        return causedBy(IsThrowable.throwable(type, contains, cause));
    }

    public static Matcher<Throwable> directlyCausedBy(Matcher<? super Throwable> cause) {
        return new FeatureMatcher<Throwable, Throwable>(cause, "directly caused by", "cause") {
            @Override
            protected Throwable featureValueOf(Throwable actual) {
                // Returns null when there is no cause. The IsThrowable matchers start with an
                // instance check, which fails on null.
                return actual.getCause();
            }
        };
    }

    public static Matcher<Throwable> directlyCausedBy(Class<? extends Throwable> type) {
        return directlyCausedBy(IsThrowable.throwable(type));
    }

    public static Matcher<Throwable> directlyCausedBy(Class<? extends Throwable> type, String contains) {
        return directlyCausedBy(IsThrowable.throwable(type, contains));
    }

    public static Matcher<Throwable> directlyCausedBy(Class<? extends Throwable> type, Matcher<? super Throwable> cause) {
        return directlyCausedBy(IsThrowable.throwable(type, cause));
    }

    public static Matcher<Throwable> directlyCausedBy(Class<? extends Throwable> type, String contains, Matcher<? super Throwable> cause) {
        return directlyCausedBy(IsThrowable.throwable(type, contains, cause));
    }
}
