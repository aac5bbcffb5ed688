package org.ixvevio.matchers.fluent.ext;

import java.util.function.Function;

import org.ixvevio.matchers.fluent.adapters.LambdaAdapter;
import org.ixvevio.matchers.fluent.builder.Matchable;
import org.hamcrest.BaseMatcher;
import org.hamcrest.Description;
import org.hamcrest.Matcher;

/**
 * The factories behind the conversions (as...) and the property views of the fluents.
 */
public final class Extensions {

    private Extensions() {
    }

    /**
     * Both forms pass each matcher on behind a type check: the value must be null or of the
     * given type, else it is a mismatch "was a [class name] [value]".
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <TheStep, TheAssert> ExtensionFactory<Object, TheAssert, Object, TheStep> typecastFactory(
                    Class<?> type, Function<Matchable, TheStep> newStep, Function<Matchable, TheAssert> newAssert) {
        return new ExtensionFactory<Object, TheAssert, Object, TheStep>() {
            @Override
            public TheStep apply(Matchable<? extends Object, Object> base) {
                return newStep.apply(typecast(type, base));
            }

            @Override
            public TheAssert newAssert(Matchable<? extends Object, ?> base) {
                return newAssert.apply(typecast(type, base));
            }
        };
    }

    /**
     * A step of the factory's kind over the property that the adapter reads; each matcher is
     * adapted to the value and passed on, with no type check.
     */
    public static <Value, Property, TheFluent, TheStep> Function<Matchable<? extends Value, TheFluent>, TheStep> uncheckedFactory(
                    LambdaAdapter<Value, Property> adapter, ExtensionFactory<? super Property, ?, TheFluent, TheStep> factory) {
        return base -> factory.apply((Matchable<Property, TheFluent>) matcher -> base.__(adapter.adapt(matcher)));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Matchable typecast(Class<?> type, Matchable base) {
        return matcher -> base.__(new BaseMatcher<Object>() {
            @Override
            public boolean matches(Object item) {
                return (item == null || type.isInstance(item)) && matcher.matches(item);
            }

            @Override
            public void describeTo(Description description) {
                description.appendDescriptionOf(matcher);
            }

            @Override
            public void describeMismatch(Object item, Description description) {
                if (item == null || type.isInstance(item)) {
                    matcher.describeMismatch(item, description);
                } else {
                    description.appendText("was a " + item.getClass().getName() + " ").appendValue(item);
                }
            }
        });
    }
}
