package org.ixvevio.matchers.fluent.ext;

import java.util.function.Function;

import org.ixvevio.matchers.fluent.FluentStep;
import org.ixvevio.matchers.fluent.builder.Matchable;

/**
 * A step that can hand its matchers on to another step, e.g. one of another fluent or one over a
 * property of the value.
 * @param <BaseFluent> the bound of TheFluent
 * @param <TheFluent> kind of Fluent (e.g. an assertion,
 *  the application defined result type etc.)
 * @param <This> this type of the fluent object
 */
public interface ExtensibleFluentStep<Value, BaseFluent, TheFluent extends BaseFluent, This extends ExtensibleFluentStep<Value, BaseFluent, TheFluent, This>>
                extends FluentStep<Value, TheFluent> {

    /**
     * @return the step that the factory makes over this one
     */
    <Step> Step as(Function<? super Matchable<Value, TheFluent>, Step> stepFactory);
}
