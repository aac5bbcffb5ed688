package org.ixvevio.matchers.fluent.builder;

import java.util.function.Function;

import org.ixvevio.matchers.fluent.ext.ExtensionFactory;
import org.hamcrest.Matcher;

/**
 * Base of every Step: each matcher goes to the base Matchable, and its result is TheFluent.
 * @param <TheFluent> kind of Fluent (e.g. an assertion,
 *  the application defined result type etc.)
 * @param <This> this type of the fluent object
 */
public abstract class FluentStepBuilder<Value, TheFluent, This extends FluentStepBuilder<Value, TheFluent, This>> implements Matchable<Value, TheFluent> {

    private final Matchable<? extends Value, TheFluent> base;

    protected FluentStepBuilder(Matchable<? extends Value, TheFluent> base) {
        this.base = base;
    }

    @Override
    public TheFluent __(Matcher<? super Value> matcher) {
        return base.__(matcher);
    }

    public <Step> Step as(Function<? super Matchable<Value, TheFluent>, Step> stepFactory) {
        return stepFactory.apply(this);
    }

    /**
     * The chains are proxies of the chain interface given; the factory makes the step that
     * or() and and() return. An or-chain matches when any of its matchers does.
     */
    protected <Chain> Chain _either(Class<? super Chain> chainType, ExtensionFactory<?, ?, TheFluent, ?> factory) {
        return ChainHandler.open(chainType, true, this, factory);
    }

    /**
     * both and all make the same and-chain: it matches when every one of its matchers does.
     */
    protected <Chain> Chain _both(Class<? super Chain> chainType, ExtensionFactory<?, ?, TheFluent, ?> factory) {
        return ChainHandler.open(chainType, false, this, factory);
    }

    protected <Chain> Chain _all(Class<? super Chain> chainType, ExtensionFactory<?, ?, TheFluent, ?> factory) {
        return ChainHandler.open(chainType, false, this, factory);
    }
}
