/*
 * Builds one AllOf matcher of a Throwable from up to three checks: an instance-of check, an
 * optional message substring via ExceptionMessage.messageContains, and an optional extra
 * condition. Every overload fills the parts it lacks with null and calls the three-argument
 * throwable. The throwable forms default the type to Throwable and the exception forms to
 * Exception, so an Error fails every exception matcher.
 */
package org.ixvevio.matchers.exceptions;

import java.util.ArrayList;
import java.util.List;

import org.hamcrest.Matcher;
import org.hamcrest.core.AllOf;
import org.hamcrest.core.IsInstanceOf;

/**
 * Matchers of a Throwable (an Exception for exception): of the type, whose message contains the
 * string, and that the condition matches. A part that is not given is not checked.
 */
public final class IsThrowable {

    private IsThrowable() {
    }

    public static Matcher<Throwable> throwable() {
        return throwable(Throwable.class, null, null);
    }

    public static <T extends Throwable> Matcher<Throwable> throwable(Class<T> type) {
        return throwable(type, null, null);
    }

    public static Matcher<Throwable> throwable(String message) {
        return throwable(Throwable.class, message, null);
    }

    public static Matcher<Throwable> throwable(Class<? extends Throwable> type, String message) {
        return throwable(type, message, null);
    }

    public static Matcher<Throwable> throwable(Matcher<? super Throwable> condition) {
        return throwable(Throwable.class, null, condition);
    }

    public static <T extends Throwable> Matcher<Throwable> throwable(Class<T> type, Matcher<? super T> condition) {
        return throwable(type, null, condition);
    }

    /**
     * The condition is only tried on a Throwable of the type.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T extends Throwable> Matcher<Throwable> throwable(Class<T> type, String message, Matcher<? super T> condition) {
        // The order of this list is the order in which AllOf tries the parts, stopping at the
        // first that fails.
        List<Matcher<? super Throwable>> parts = new ArrayList<>();
        // Added first so that the condition, typed to T, is only tried on an instance of type; a
        // null item also fails here.
        parts.add(IsInstanceOf.instanceOf(type));
        // A null message or condition leaves that part out, so throwable(IOException.class, null,
        // null) checks the type alone.
        if (message != null) {
            parts.add(ExceptionMessage.messageContains(message));
        }
        if (condition != null) {
            // The raw cast lets a matcher of T join a list of matchers of Throwable; the instance
            // check placed ahead of it means it only sees values of type.
            parts.add((Matcher) condition);
        }
        return AllOf.allOf(parts);
    }

    public static Matcher<Throwable> exception() {
        return throwable(Exception.class, null, null);
    }

    public static <T extends Exception> Matcher<Throwable> exception(Class<T> type) {
        return throwable(type, null, null);
    }

    public static Matcher<Throwable> exception(String message) {
        return throwable(Exception.class, message, null);
    }

    public static Matcher<Throwable> exception(Matcher<? super Exception> condition) {
        return throwable(Exception.class, null, condition);
    }

    public static Matcher<Throwable> exception(Class<? extends Exception> type, String message) {
        return throwable(type, message, null);
    }

    public static <T extends Exception> Matcher<Throwable> exception(Class<T> type, Matcher<? super T> condition) {
        return throwable(type, null, condition);
    }

    public static <T extends Exception> Matcher<Throwable> exception(Class<T> type, String message, Matcher<? super T> condition) {
        return throwable(type, message, condition);
    }
}
