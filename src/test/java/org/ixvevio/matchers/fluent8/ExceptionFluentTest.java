/*
 * Tests the throwable fluent assert against a three-level cause chain and against an Error. Cause,
 * message and type checks each add a message to the failures list on a mismatch and let the chain
 * go on. Each test first runs a passing chain and asserts there are no messages, then runs failing
 * checks and counts the messages.
 */
package org.ixvevio.matchers.fluent8;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.CoreMatchers.notNullValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.ixvevio.matchers.fluent.value.MatchValue;
import org.junit.Test;

public class ExceptionFluentTest {

    private final List<String> failures = new ArrayList<>();

    /**
     * Wraps a value in a new assert that reports into this test's failures list.
     */
    private <T extends Throwable> ExceptionFluent.Assert<T> check(T value) {
        return new ExceptionFluent.Assert<>(failures::add, new MatchValue<>(value));
    }

    /**
     * The cause chain runs from RuntimeException to IllegalStateException to IOException, which
     * sits two levels down.
     */
    private final Exception failure = new RuntimeException("save failed",
            new IllegalStateException("no space", new IOException("disk full")));

    @Test
    public void causedByReachesADeeperCauseThatDirectlyCausedByDoesNot() {
        // causedBy finds the IOException two levels down. directlyCausedBy looks only at the
        // immediate cause, the IllegalStateException.
        check(failure).causedBy(instanceOf(IOException.class)).causedBy(IOException.class).causedBy("disk")
                .causedBy(IOException.class, "full").causedBy(IOException.class, notNullValue())
                .causedBy(IOException.class, "disk", notNullValue())
                .directlyCausedBy(instanceOf(IllegalStateException.class)).directlyCausedBy(IllegalStateException.class)
                .directlyCausedBy(IllegalStateException.class, "space")
                .directlyCausedBy(IllegalStateException.class, notNullValue())
                .directlyCausedBy(IllegalStateException.class, "space", notNullValue());
        assertEquals(List.of(), failures);

        // Three failures: the direct cause is not an IOException, the IOException's message holds
        // no "cable", and no Error is in the chain.
        check(failure).directlyCausedBy(IOException.class).causedBy(IOException.class, "cable").causedBy(Error.class);
        assertEquals(3, failures.size());
    }

    @Test
    public void messageMatchersCompareTheMessage() {
        check(failure).messageIs("save failed").messageContains("save").messageContains(Pattern.compile("s.ve"))
                .messageMatches("save \\w+").messageMatches(Pattern.compile("SAVE.*", Pattern.CASE_INSENSITIVE))
                .message(containsString("failed"));
        assertEquals(List.of(), failures);

        // messageIs and messageMatches need the whole message to match. "^failed" anchors at the
        // start of "save failed". So all four checks fail.
        check(failure).messageIs("save").messageMatches("save").messageMatches(Pattern.compile("s.ve"))
                .messageContains(Pattern.compile("^failed"));
        assertEquals(4, failures.size());
    }

    @Test
    public void anErrorIsAThrowableButNotAnException() {
        Error error = new AssertionError("boom");
        check(error).throwable().throwable(Error.class).throwable("bo").throwable(Error.class, "oom")
                .throwable(notNullValue()).throwable(AssertionError.class, notNullValue())
                .throwable(Error.class, "boom", notNullValue());
        check(failure).exception().exception(RuntimeException.class).exception("save")
                .exception(notNullValue()).exception(RuntimeException.class, "failed")
                .exception(RuntimeException.class, notNullValue())
                .exception(RuntimeException.class, "save", notNullValue());
        assertEquals(List.of(), failures);

        // An AssertionError is not an Exception, and its message "boom" lacks "fizz". A
        // RuntimeException is not an IllegalStateException. That gives three failures.
        check(error).exception().throwable(Error.class, "fizz");
        check(failure).exception(IllegalStateException.class);
        assertEquals(3, failures.size());
        assertTrue(failures.get(0), failures.get(0).contains("java.lang.Exception"));
    }
}
