package org.ixvevio.matchers.fluent.builder;

import org.ixvevio.matchers.fluent.Fluent;
import org.ixvevio.matchers.fluent.ext.ExtensionFactory;
import org.ixvevio.matchers.fluent.value.MatchValue;
import org.hamcrest.Description;
import org.hamcrest.Matcher;
import org.hamcrest.StringDescription;

/**
 * Base of every Assert: each matcher is tried at once, and the assertion is returned for the
 * next one.
 * @param <This> this type of the assertion
 */
public abstract class FluentAssertBuilder<Value, This extends FluentAssertBuilder<Value, This>> extends FluentStepBuilder<Value, This, This> implements Fluent<Value> {

    /**
     * A matcher that fails on the value hands the handler "Expected: ... but: ...", and the
     * assertion goes on.
     */
    public FluentAssertBuilder(FailureHandler handler, MatchValue<Value> value) {
        this(matcher -> {
            if (!matcher.matches(value.getValue())) {
                Description description = new StringDescription().appendText("Expected: ").appendDescriptionOf(matcher).appendText("\n     but: ");
                matcher.describeMismatch(value.getValue(), description);
                handler.mismatch(description.toString());
            }
            return null;
        });
    }

    /**
     * Matchers go to the base, e.g. the assertion that this one was converted from.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected FluentAssertBuilder(Matchable<? extends Value, ?> base) {
        super((Matchable) base);
    }

    @Override
    @SuppressWarnings("unchecked")
    public This __(Matcher<? super Value> matcher) {
        super.__(matcher);
        return (This) this;
    }

    public <TheAssert, TheStep> TheAssert as(ExtensionFactory<? super Value, TheAssert, This, TheStep> factory) {
        return factory.newAssert(this);
    }
}
