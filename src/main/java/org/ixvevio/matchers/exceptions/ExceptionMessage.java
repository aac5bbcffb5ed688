/*
 * Builds matchers that read getMessage() from a Throwable and test that string. Every public
 * factory wraps a string matcher in message(), so mismatches are reported under "message".
 */
package org.ixvevio.matchers.exceptions;

import java.util.regex.Pattern;

import org.hamcrest.CustomTypeSafeMatcher;
import org.hamcrest.FeatureMatcher;
import org.hamcrest.Matcher;
import org.hamcrest.core.IsEqual;
import org.hamcrest.core.StringContains;
import org.hamcrest.text.MatchesPattern;

/**
 * Matchers of the message of a Throwable.
 */
public final class ExceptionMessage {

    private ExceptionMessage() {
    }

    public static Matcher<Throwable> messageIs(String message) {
        return message(IsEqual.equalTo(message));
    }

    public static Matcher<Throwable> messageContains(String substring) {
        return message(StringContains.containsString(substring));
    }

    /**
     * Matches when the pattern is found somewhere in the message.
     */
    public static Matcher<Throwable> messageContains(Pattern pattern) {
        return message(new CustomTypeSafeMatcher<String>("a string containing the pattern " + pattern) {
            @Override
            protected boolean matchesSafely(String item) {
                // find() accepts a match anywhere: the pattern d\d is found in "code d4 failed",
                // whereas messageMatches with the same pattern would need the whole message to
                // match.
                return pattern.matcher(item).find();
            }
        });
    }

    /**
     * The whole message must match the regular expression.
     */
    public static Matcher<Throwable> messageMatches(String regex) {
        return message(MatchesPattern.matchesPattern(regex));
    }

    public static Matcher<Throwable> messageMatches(Pattern pattern) {
        return message(MatchesPattern.matchesPattern(pattern));
    }

    public static Matcher<Throwable> message(Matcher<? super String> messageMatcher) {
        return new FeatureMatcher<Throwable, String>(messageMatcher, "message", "message") {
            @Override
            protected String featureValueOf(Throwable actual) {
                // getMessage() may return null. The containsString and pattern matchers are
                // type-safe and reject null, while messageIs(null) matches it.
                return actual.getMessage();
            }
        };
    }
}
