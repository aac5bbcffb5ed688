/*
 * Supplies fluent matcher methods for Throwable values. Each default method builds a Hamcrest
 * matcher with CausedBy, ExceptionMessage or IsThrowable and passes it to the inherited __,
 * returning TheFluent. The OrChain and AndChain interfaces narrow the chain types so that
 * exception methods stay available inside either(), both() and all() chains. Step and Assert
 * implement those entry points by handing the chain interface class and the factory from
 * Step.adapter() to the inherited _either, _both and _all. That factory is built once, in a static
 * field, from Throwable.class and the Step and Assert constructors.
 */
package org.ixvevio.matchers.fluent8;

import java.util.regex.Pattern;

import org.ixvevio.matchers.exceptions.CausedBy;
import org.ixvevio.matchers.exceptions.ExceptionMessage;
import org.ixvevio.matchers.exceptions.IsThrowable;
import org.ixvevio.matchers.fluent.Fluent;
import org.ixvevio.matchers.fluent.FluentStep;
import org.ixvevio.matchers.fluent.builder.FailureHandler;
import org.ixvevio.matchers.fluent.builder.FluentAssertBuilder;
import org.ixvevio.matchers.fluent.builder.FluentStepBuilder;
import org.ixvevio.matchers.fluent.builder.Matchable;
import org.ixvevio.matchers.fluent.ext.ExtensibleFluentStep;
import org.ixvevio.matchers.fluent.ext.ExtensionFactory;
import org.ixvevio.matchers.fluent.ext.Extensions;
import org.ixvevio.matchers.fluent.value.MatchValue;
import org.hamcrest.Matcher;

/**
 * Adds exception matchers to {@link ObjectFluent} and
 * {@link FluentStep}.
 * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
 *  the application defined result type etc.)
 * @param <This> this type of the fluent object
 */
public interface ExceptionFluent<Value extends Throwable, BaseFluent, TheFluent extends BaseFluent, This extends ExceptionFluent<Value, BaseFluent, TheFluent, This>> 
                extends ExtensibleFluentStep<Value, BaseFluent, TheFluent, This>, ObjectFluent<Value, BaseFluent, TheFluent, This> {
    
    /**
     * The matcher is passed on as given; the return is the TheFluent of this parameterisation,
     * which is Assert itself for an Assert and the supplied TheFluent for a Step.
     */
    default TheFluent causedBy(Matcher<? super Throwable> cause) {
        return __(CausedBy.causedBy(cause));
    }

    /**
     * This overload and those after it forward their arguments unchanged to the CausedBy factory
     * of the same name, so their meaning is set entirely there.
     */
    default TheFluent causedBy(Class<? extends Throwable> type) {
        return __(CausedBy.causedBy(type));
    }

    default TheFluent causedBy(String contains) {
        return __(CausedBy.causedBy(contains));
    }
    
    /**
     * The two-argument and three-argument overloads combine a type with a message string, a cause
     * matcher, or both, in the same order CausedBy takes them.
     */
    default TheFluent causedBy(Class<? extends Throwable> type, String contains) {
        return __(CausedBy.causedBy(type, contains));
    }
    
    default TheFluent causedBy(Class<? extends Throwable> type, Matcher<? super Throwable> cause) {
        return __(CausedBy.causedBy(type, cause));
    }
    
    default TheFluent causedBy(Class<? extends Throwable> type, String contains, Matcher<? super Throwable> cause) {
        return __(CausedBy.causedBy(type, contains, cause));
    }
    
    /**
     * This family mirrors causedBy but calls CausedBy.directlyCausedBy, and it has no String-only
     * overload, so directlyCausedBy("x") does not compile here.
     */
    default TheFluent directlyCausedBy(Matcher<? super Throwable> cause) {
        return __(CausedBy.directlyCausedBy(cause));
    }

    default TheFluent directlyCausedBy(Class<? extends Throwable> type) {
        return __(CausedBy.directlyCausedBy(type));
    }

    default TheFluent directlyCausedBy(Class<? extends Throwable> type, String contains) {
        return __(CausedBy.directlyCausedBy(type, contains));
    }

    default TheFluent directlyCausedBy(Class<? extends Throwable> type, Matcher<? super Throwable> cause) {
        return __(CausedBy.directlyCausedBy(type, cause));
    }

    default TheFluent directlyCausedBy(Class<? extends Throwable> type, String contains, Matcher<? super Throwable> cause) {
        return __(CausedBy.directlyCausedBy(type, contains, cause));
    }

    /**
     * Each message method wraps an ExceptionMessage matcher, so the check applies to the
     * throwable's message rather than to the throwable itself.
     */
    default TheFluent messageIs(String string) {
        return __(ExceptionMessage.messageIs(string));
    }

    default TheFluent messageContains(String expected) {
        return __(ExceptionMessage.messageContains(expected));
    }

    /**
     * Overload resolution picks the String or the Pattern variant from the static argument type; a
     * string literal always selects the String one.
     */
    default TheFluent messageMatches(String expected) {
        return __(ExceptionMessage.messageMatches(expected));
    }

    default TheFluent messageContains(Pattern expected) {
        return __(ExceptionMessage.messageContains(expected));
    }

    default TheFluent messageMatches(Pattern expected) {
        return __(ExceptionMessage.messageMatches(expected));
    }

    /**
     * Takes any matcher of String or a supertype, for message checks that the fixed methods above
     * do not express.
     */
    default TheFluent message(Matcher<? super String> messageMatcher) {
        return __(ExceptionMessage.message(messageMatcher));
    }

    /**
     * The no-argument form still adds a matcher step, so it returns TheFluent like every other
     * method here.
     */
    default TheFluent throwable() {
        return __(IsThrowable.throwable());
    }

    /**
     * The type parameter T appears only in the Class argument here, but in the overloads at 479
     * and 483 it also types the condition, so throwable(IOException.class, m) requires m to accept
     * IOException.
     */
    default <T extends Throwable> TheFluent throwable(Class<T> type) {
        return __(IsThrowable.throwable(type));
    }

    default TheFluent throwable(String message) {
        return __(IsThrowable.throwable(message));
    }

    /**
     * Uses a wildcard Class instead of a type variable, because no later argument needs to share
     * its type.
     */
    default TheFluent throwable(Class<? extends Throwable> type, String message) {
        return __(IsThrowable.throwable(type, message));
    }
    
    default TheFluent throwable(Matcher<? super Throwable> condition) {
        return __(IsThrowable.throwable(condition));
    }

    /**
     * Unlike throwable(Matcher) at 475, the condition may be a matcher of the subtype T, not only
     * of Throwable.
     */
    default <T extends Throwable> TheFluent throwable(Class<T> type, Matcher<? super T> condition) {
        return __(IsThrowable.throwable(type, condition));
    }

    default <T extends Throwable> TheFluent throwable(Class<T> type, String message, Matcher<? super T> condition) {
        return __(IsThrowable.throwable(type, message, condition));
    }

    /**
     * The exception family mirrors throwable but bounds its types by Exception, so a Class of an
     * Error is rejected at compile time.
     */
    default TheFluent exception() {
        return __(IsThrowable.exception());
    }

    default <T extends Exception> TheFluent exception(Class<T> type) {
        return __(IsThrowable.exception(type));
    }

    default TheFluent exception(String message) {
        return __(IsThrowable.exception(message));
    }

    default TheFluent exception(Matcher<? super Exception> condition) {
        return __(IsThrowable.exception(condition));
    }

    default TheFluent exception(Class<? extends Exception> type, String message) {
        return __(IsThrowable.exception(type, message));
    }

    default <T extends Exception> TheFluent exception(Class<T> type, Matcher<? super T> condition) {
        return __(IsThrowable.exception(type, condition));
    }

    default <T extends Exception> TheFluent exception(Class<T> type, String message, Matcher<? super T> condition) {
        return __(IsThrowable.exception(type, message, condition));
    }

    /**
     * The narrowed return type keeps causedBy, messageIs and the rest callable inside an either()
     * chain.
     */
    @Override
    ExceptionFluent.OrChain<Value, TheFluent, ?> either();
    
    @Override
    ExceptionFluent.OrChain<Value, TheFluent, ?> either(Matcher<? super Value> next);
    
    @Override
    ExceptionFluent.AndChain<Value, TheFluent, ?> both();
    
    @Override
    ExceptionFluent.AndChain<Value, TheFluent, ?> both(Matcher<? super Value> next);
    
    @Override
    ExceptionFluent.AndChain<Value, TheFluent, ?> all();
    
    /**
     * Or-chain of exception matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface OrChain<Value extends Throwable, TheFluent, This extends ExceptionFluent.OrChain<Value, TheFluent, This>> 
                    extends FluentStep.OrChain<Value, TheFluent, This>, ExceptionFluent<Value, Fluent<Value>, This, This>,
                            ObjectFluent.OrChain<Value, TheFluent, This> {
        
        /**
         * Because BaseFluent and TheFluent are both the outer TheFluent here, a matcher method
         * called after or() returns the outer fluent and ends the chain; matcher methods called on
         * the chain itself return This, since the chain extends ExceptionFluent with This as its
         * TheFluent.
         */
        @Override
        ExceptionFluent<Value, TheFluent, TheFluent, ?> or();
        
        /**
         * Adding the final alternative directly returns the outer fluent, skipping the
         * intermediate step returned by or().
         */
        @Override
        TheFluent or(Matcher<? super Value> next);
    }
    
    /**
     * And-chain of exception matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface AndChain<Value extends Throwable, TheFluent, This extends ExceptionFluent.AndChain<Value, TheFluent, This>> 
                    extends FluentStep.AndChain<Value, TheFluent, This>, ExceptionFluent<Value, Fluent<Value>, This, This>,
                            ObjectFluent.AndChain<Value, TheFluent, This> {
        
        /**
         * The and() side has the same shape as or(): the next matcher call closes the chain and
         * returns the outer TheFluent.
         */
        @Override
        ExceptionFluent<Value, TheFluent, TheFluent, ?> and();
        
        @Override
        TheFluent and(Matcher<? super Value> next);
    }
    
    /**
     * Fluent step for throwables.
     * @param <Value> type of value
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public static class Step<Value extends Throwable, TheFluent, This extends ExceptionFluent.Step<Value, TheFluent, This>> 
                    extends FluentStepBuilder<Value, TheFluent, This> 
                    implements ExceptionFluent<Value, TheFluent, TheFluent, This> {

        /**
         * The base supplies the value to match and carries TheFluent, the type that each matcher
         * method of this step returns.
         */
        public Step(Matchable<? extends Value, TheFluent> base) {
            super(base);
        }
        
        @Override
        public ExceptionFluent.OrChain<Value, TheFluent, ?> either() {
            // The interface class tells _either which chain type to produce, and adapter()
            // supplies the factory used to build it.
            return _either(ExceptionFluent.OrChain.class, adapter());
        }
        
        @Override
        public ExceptionFluent.OrChain<Value, TheFluent, ?> either(Matcher<? super Value> next) {
            // either() is called first, then __ adds next to the new chain; as the chain's
            // TheFluent is itself, the caller gets the chain back and can go on with or().
            return either().__(next);
        }
        
        @Override
        public ExceptionFluent.AndChain<Value, TheFluent, ?> both() {
            // Same pattern as either(), with the AndChain class.
            return _both(ExceptionFluent.AndChain.class, adapter());
        }
        
        @Override
        public ExceptionFluent.AndChain<Value, TheFluent, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public ExceptionFluent.AndChain<Value, TheFluent, ?> all() {
            // all() also produces an AndChain, the same interface both() uses, but through _all
            // instead of _both.
            return _all(ExceptionFluent.AndChain.class, adapter());
        }
        
        /**
         * The one erased factory serves all Value and TheFluent combinations. The unchecked conversion does no
         * checking at runtime.
         */
        public static <Value extends Throwable, TheFluent> ExtensionFactory<Object, Assert<Value>, TheFluent, Step<Value, TheFluent, ?>> adapter() {
            return X_ADAPTER;
        }
        
        /**
         * Initialised once with the class, so every Step and Assert of this file shares the one
         * factory instance; the constructor references resolve against the functional types
         * typecastFactory declares.
         */
        private static final ExtensionFactory X_ADAPTER = 
                Extensions.typecastFactory(Throwable.class, Step::new, Assert::new);
    }
    
    /**
     * Fluent assertion for throwables.
     * @param <Value> type of value
     */
    public static class Assert<Value extends Throwable> extends FluentAssertBuilder<Value, Assert<Value>> 
                    implements ExceptionFluent<Value, Fluent<Value>, Assert<Value>, Assert<Value>> {

        /**
         * The public way to create an assertion: a failure handler plus the value to match.
         */
        public Assert(FailureHandler handler, MatchValue<Value> base) {
            super(handler, base);
        }
        
        /**
         * This form takes a Matchable of any fluent type; it is protected, so only subclasses and
         * this package can call it.
         */
        protected Assert(Matchable<? extends Value, ?> base) {
            super(base);
        }
        
        @Override
        public ExceptionFluent.OrChain<Value, Assert<Value>, ?> either() {
            // Assert reuses Step's factory, with type arguments inferred from the declared return
            // type, so both classes build chains the same way.
            return _either(ExceptionFluent.OrChain.class, Step.adapter());
        }
        
        @Override
        public ExceptionFluent.OrChain<Value, Assert<Value>, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public ExceptionFluent.AndChain<Value, Assert<Value>, ?> both() {
            return _both(ExceptionFluent.AndChain.class, Step.adapter());
        }
        
        @Override
        public ExceptionFluent.AndChain<Value, Assert<Value>, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public ExceptionFluent.AndChain<Value, Assert<Value>, ?> all() {
            // As in Step, all() asks _all for an AndChain rather than a separate chain type.
            return _all(ExceptionFluent.AndChain.class, Step.adapter());
        }
    }
}
