package org.ixvevio.matchers.fluent.adapters;

import org.hamcrest.FeatureMatcher;
import org.hamcrest.Matcher;

/**
 * Turns a matcher of a property into a matcher of the value that holds it. The name appears in
 * the description and the mismatch.
 */
public class LambdaAdapter<Value, Property> {

    private final String name;
    private final Getter<Value, Property> getter;

    private LambdaAdapter(String name, Getter<Value, Property> getter) {
        this.name = name;
        this.getter = getter;
    }

    public static <Value, Property> LambdaAdapter<Value, Property> get(String name, Getter<Value, Property> getter) {
        return new LambdaAdapter<>(name, getter);
    }

    public static <Value, Property> LambdaAdapter<Value, Property> get(Getter<Value, Property> getter) {
        return get("property", getter);
    }

    public Matcher<Value> adapt(Matcher<? super Property> matcher) {
        return new FeatureMatcher<Value, Property>(matcher, name, name) {
            @Override
            protected Property featureValueOf(Value actual) {
                return getter.get(actual);
            }
        };
    }
}
