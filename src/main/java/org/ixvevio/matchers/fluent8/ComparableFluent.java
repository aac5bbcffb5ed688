package org.ixvevio.matchers.fluent8;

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
import org.hamcrest.number.OrderingComparison;

/**
 * Adds comparison matchers (greater, less, ...) to {@link ObjectFluent} and
 * {@link FluentStep}.
 * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
 *  the application defined result type etc.)
 * @param <This> this type of the fluent object
 */
public interface ComparableFluent<C extends Comparable<C>, Value extends C, BaseFluent, TheFluent extends BaseFluent, This extends ComparableFluent<C, Value, BaseFluent, TheFluent, This>> 
                extends ExtensibleFluentStep<Value, BaseFluent, TheFluent, This>, ObjectFluent<Value, BaseFluent, TheFluent, This> {
    
    /**
     * Compares through compareTo rather than equals, so new BigDecimal("1.0") matches new
     * BigDecimal("1.00") even though equals would reject it.
     */
    default TheFluent comparesEqualTo(Value value) {
        return __(OrderingComparison.comparesEqualTo(value));
    }
    
    /**
     * The bound itself is excluded. greaterThan(5) accepts 6 and rejects 5.
     */
    default TheFluent greaterThan(Value value) {
        return __(OrderingComparison.greaterThan(value));
    }
    
    /**
     * The bound itself is included. greaterThanOrEqualTo(5) accepts 5.
     */
    default TheFluent greaterThanOrEqualTo(Value value) {
        return __(OrderingComparison.greaterThanOrEqualTo(value));
    }
    
    default TheFluent lessThan(Value value) {
        return __(OrderingComparison.lessThan(value));
    }
    
    default TheFluent lessThanOrEqualTo(Value value) {
        return __(OrderingComparison.lessThanOrEqualTo(value));
    }
    
    /**
     * These narrowed return types keep greaterThan, lessThan and the other comparisons available
     * after either, both or all. Without them, the chains would only offer the ObjectFluent
     * methods.
     */
    @Override
    ComparableFluent.OrChain<C, Value, TheFluent, ?> either();
    
    @Override
    ComparableFluent.OrChain<C, Value, TheFluent, ?> either(Matcher<? super Value> next);
    
    @Override
    ComparableFluent.AndChain<C, Value, TheFluent, ?> both();
    
    @Override
    ComparableFluent.AndChain<C, Value, TheFluent, ?> both(Matcher<? super Value> next);
    
    @Override
    ComparableFluent.AndChain<C, Value, TheFluent, ?> all();
    
    /**
     * Or-chain of comparable matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface OrChain<C extends Comparable<C>, Value extends C, TheFluent, This extends ComparableFluent.OrChain<C, Value, TheFluent, This>> 
                    extends FluentStep.OrChain<Value, TheFluent, This>, ComparableFluent<C, Value, Fluent<Value>, This, This>,
                            ObjectFluent.OrChain<Value, TheFluent, This> {
        
        /**
         * Ends the chain. The returned fluent yields the outer TheFluent, while the chain's own
         * matcher methods return the chain itself (This) so more alternatives can be added.
         */
        @Override
        ComparableFluent<C, Value, TheFluent, TheFluent, ?> or();
        
        /**
         * Adds the final alternative and closes the chain in a single call.
         */
        @Override
        TheFluent or(Matcher<? super Value> next);
    }
    
    /**
     * And-chain of comparable matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface AndChain<C extends Comparable<C>, Value extends C, TheFluent, This extends ComparableFluent.AndChain<C, Value, TheFluent, This>> 
                    extends FluentStep.AndChain<Value, TheFluent, This>, ComparableFluent<C, Value, Fluent<Value>, This, This>,
                            ObjectFluent.AndChain<Value, TheFluent, This> {
        
        /**
         * Ends the chain. Later matchers apply to the outer fluent, not to this conjunction.
         */
        @Override
        ComparableFluent<C, Value, TheFluent, TheFluent, ?> and();
        
        @Override
        TheFluent and(Matcher<? super Value> next);
    }
    
    /**
     * Fluent step for comparable values.
     * @param <Value> type of value
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public static class Step<C extends Comparable<C>, Value extends C, TheFluent, This extends ComparableFluent.Step<C, Value, TheFluent, This>> 
                    extends FluentStepBuilder<Value, TheFluent, This> 
                    implements ComparableFluent<C, Value, TheFluent, TheFluent, This> {

        public Step(Matchable<? extends Value, TheFluent> base) {
            super(base);
        }
        
        @Override
        public ComparableFluent.OrChain<C, Value, TheFluent, ?> either() {
            // The chain type and the adapter together decide what the chain produces. Passing
            // ComparableFluent.OrChain keeps the comparison methods inside it.
            return _either(ComparableFluent.OrChain.class, adapter());
        }
        
        @Override
        public ComparableFluent.OrChain<C, Value, TheFluent, ?> either(Matcher<? super Value> next) {
            // Equivalent to either() followed by one matcher, so any change to either() carries
            // over here.
            return either().__(next);
        }
        
        @Override
        public ComparableFluent.AndChain<C, Value, TheFluent, ?> both() {
            return _both(ComparableFluent.AndChain.class, adapter());
        }
        
        @Override
        public ComparableFluent.AndChain<C, Value, TheFluent, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public ComparableFluent.AndChain<C, Value, TheFluent, ?> all() {
            return _all(ComparableFluent.AndChain.class, adapter());
        }
        
        /**
         * A single untyped factory is shared by every parameterisation. Because generics are
         * erased, the unchecked conversion hands it out with the caller's type arguments without checking
         * anything.
         */
        public static <C extends Comparable<C>, Value extends C, TheFluent> ExtensionFactory<Object, Assert<C, Value>, TheFluent, Step<C, Value, TheFluent, ?>> adapter() {
            return X_ADAPTER;
        }
        
        /**
         * Comparable.class is the type token given to the factory. Step::new and Assert::new
         * supply the constructors it uses for chain steps and assertions.
         */
        private static final ExtensionFactory X_ADAPTER = 
                Extensions.typecastFactory(Comparable.class, Step::new, Assert::new);
    }
    
    /**
     * Fluent assertion for comparable values.
     * @param <Value> type of value
     */
    public static class Assert<C extends Comparable<C>, Value extends C> extends FluentAssertBuilder<Value, Assert<C, Value>> 
                    implements ComparableFluent<C, Value, Fluent<Value>, Assert<C, Value>, Assert<C, Value>> {

        public Assert(FailureHandler handler, MatchValue<Value> base) {
            super(handler, base);
        }
        
        /**
         * Protected, so only subclasses and this package can build an Assert from a bare
         * Matchable.
         */
        protected Assert(Matchable<? extends Value, ?> base) {
            super(base);
        }
        
        @Override
        public ComparableFluent.OrChain<C, Value, Assert<C, Value>, ?> either() {
            // The explicit type arguments bind TheFluent to this Assert type, so closing a chain
            // returns to the assertion.
            return _either(ComparableFluent.OrChain.class, Step.<C, Value, Assert<C, Value>>adapter());
        }
        
        @Override
        public ComparableFluent.OrChain<C, Value, Assert<C, Value>, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public ComparableFluent.AndChain<C, Value, Assert<C, Value>, ?> both() {
            return _both(ComparableFluent.AndChain.class, Step.<C, Value, Assert<C, Value>>adapter());
        }
        
        @Override
        public ComparableFluent.AndChain<C, Value, Assert<C, Value>, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public ComparableFluent.AndChain<C, Value, Assert<C, Value>, ?> all() {
            return _all(ComparableFluent.AndChain.class, Step.<C, Value, Assert<C, Value>>adapter());
        }
    }
}
