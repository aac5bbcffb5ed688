package org.ixvevio.matchers.fluent;

import org.ixvevio.matchers.fluent.builder.Matchable;
import org.hamcrest.Matcher;

/**
 * A step that takes matchers and opens or-chains and and-chains of them.
 * @param <TheFluent> kind of Fluent (e.g. an assertion,
 *  the application defined result type etc.)
 */
public interface FluentStep<Value, TheFluent> extends Matchable<Value, TheFluent> {

    /**
     * Opens a chain that matches when any of its matchers does.
     */
    OrChain<Value, TheFluent, ?> either();

    OrChain<Value, TheFluent, ?> either(Matcher<? super Value> matcher);

    /**
     * both and all open a chain that matches when every one of its matchers does.
     */
    AndChain<Value, TheFluent, ?> both();

    AndChain<Value, TheFluent, ?> both(Matcher<? super Value> matcher);

    AndChain<Value, TheFluent, ?> all();

    /**
     * Matchers inside the chain return the chain itself (This). or() takes the last alternative
     * and leads back to TheFluent.
     */
    interface OrChain<Value, TheFluent, This extends OrChain<Value, TheFluent, This>>
                    extends FluentStep<Value, This>, Fluent<Value> {

        FluentStep<Value, TheFluent> or();

        TheFluent or(Matcher<? super Value> matcher);
    }

    /**
     * Matchers inside the chain return the chain itself (This). and() takes the last part and
     * leads back to TheFluent.
     */
    interface AndChain<Value, TheFluent, This extends AndChain<Value, TheFluent, This>>
                    extends FluentStep<Value, This>, Fluent<Value> {

        FluentStep<Value, TheFluent> and();

        TheFluent and(Matcher<? super Value> matcher);
    }
}
