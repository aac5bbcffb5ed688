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
import org.hamcrest.number.IsCloseTo;

/**
 * Adds number matchers (greater, less, ..., closeTo) to {@link ComparableFluent}.
 * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
 *  the application defined result type etc.)
 * @param <This> this type of the fluent object
 */
public interface DoubleFluent<Value extends Double, BaseFluent, TheFluent extends BaseFluent, This extends DoubleFluent<Value, BaseFluent, TheFluent, This>> 
                extends ExtensibleFluentStep<Value, BaseFluent, TheFluent, This>, ComparableFluent<Double, Value, BaseFluent, TheFluent, This> {
    
    /**
     * Double is final, so Value can only ever be Double itself. Values within error of operand on
     * either side are accepted: closeTo(1.0, 0.01) accepts 0.995. A nominal boundary such as 1.01
     * can fall just outside, because 1.01 - 1.0 evaluates to 0.010000000000000009.
     */
    default TheFluent closeTo(double operand, double error) {
        return __(IsCloseTo.closeTo(operand, error));
    }
    
    /**
     * These narrowed return types keep closeTo and the comparisons available inside chains.
     * Otherwise either, both and all would fall back to the ComparableFluent chain types.
     */
    @Override
    DoubleFluent.OrChain<Value, TheFluent, ?> either();
    
    @Override
    DoubleFluent.OrChain<Value, TheFluent, ?> either(Matcher<? super Value> next);
    
    @Override
    DoubleFluent.AndChain<Value, TheFluent, ?> both();
    
    @Override
    DoubleFluent.AndChain<Value, TheFluent, ?> both(Matcher<? super Value> next);
    
    /**
     * all() yields an and-chain, just like both(), so every matcher added to it must hold.
     */
    @Override
    DoubleFluent.AndChain<Value, TheFluent, ?> all();
    
    /**
     * Or-chain of double matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface OrChain<Value extends Double, TheFluent, This extends DoubleFluent.OrChain<Value, TheFluent, This>> 
                    extends FluentStep.OrChain<Value, TheFluent, This> , DoubleFluent<Value, Fluent<Value>, This, This>,
                            ComparableFluent.OrChain<Double, Value, TheFluent, This>{
        
        /**
         * Leaves the chain. The result offers the double matchers again, but now returns the outer
         * TheFluent.
         */
        @Override
        DoubleFluent<Value, TheFluent, TheFluent, ?> or();
        
        /**
         * Adds the last alternative and returns straight to the outer fluent.
         */
        @Override
        TheFluent or(Matcher<? super Value> next);
    }
    
    /**
     * And-chain of double matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface AndChain<Value extends Double, TheFluent, This extends DoubleFluent.AndChain<Value, TheFluent, This>> 
                    extends FluentStep.AndChain<Value, TheFluent, This>, DoubleFluent<Value, Fluent<Value>, This, This>,
                            ComparableFluent.AndChain<Double, Value, TheFluent, This>{
        
        @Override
        DoubleFluent<Value, TheFluent, TheFluent, ?> and();
        
        @Override
        TheFluent and(Matcher<? super Value> next);
    }
    
    /**
     * Fluent step for double values.
     * @param <Value> type of value
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public static class Step<Value extends Double, TheFluent, This extends DoubleFluent.Step<Value, TheFluent, This>> 
                    extends FluentStepBuilder<Value, TheFluent, This> 
                    implements DoubleFluent<Value, TheFluent, TheFluent, This> {

        public Step(Matchable<? extends Value, TheFluent> base) {
            super(base);
        }
        
        @Override
        public DoubleFluent.OrChain<Value, TheFluent, ?> either() {
            return _either(DoubleFluent.OrChain.class, adapter());
        }
        
        @Override
        public DoubleFluent.OrChain<Value, TheFluent, ?> either(Matcher<? super Value> next) {
            // Equivalent to either() plus one matcher, so it follows any change made there.
            return either().__(next);
        }
        
        @Override
        public DoubleFluent.AndChain<Value, TheFluent, ?> both() {
            return _both(DoubleFluent.AndChain.class, adapter());
        }
        
        @Override
        public DoubleFluent.AndChain<Value, TheFluent, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public DoubleFluent.AndChain<Value, TheFluent, ?> all() {
            return _all(DoubleFluent.AndChain.class, adapter());
        }
        
        /**
         * The unchecked conversion reuses one erased factory for every Value and TheFluent. It performs no
         * runtime check.
         */
        public static <Value extends Double, TheFluent> ExtensionFactory<Object, Assert<Value>, TheFluent, Step<Value, TheFluent, ?>> adapter() {
            return X_ADAPTER;
        }
        
        /**
         * Double.class is the type token passed to the factory, with the Step and Assert
         * constructors it builds from.
         */
        private static final ExtensionFactory X_ADAPTER = 
                Extensions.typecastFactory(Double.class, Step::new, Assert::new);
    }
    
    /**
     * Fluent assertion for double values.
     * @param <Value> type of value
     */
    public static class Assert<Value extends Double> extends FluentAssertBuilder<Value, Assert<Value>> 
                    implements DoubleFluent<Value, Fluent<Value>, Assert<Value>, Assert<Value>> {

        public Assert(FailureHandler handler, MatchValue<Value> base) {
            super(handler, base);
        }
        
        protected Assert(Matchable<? extends Value, ?> base) {
            super(base);
        }
        
        @Override
        public DoubleFluent.OrChain<Value, Assert<Value>, ?> either() {
            // Type arguments for the adapter are left to inference here. ComparableFluent spells
            // them out.
            return _either(DoubleFluent.OrChain.class, Step.adapter());
        }
        
        @Override
        public DoubleFluent.OrChain<Value, Assert<Value>, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public DoubleFluent.AndChain<Value, Assert<Value>, ?> both() {
            return _both(DoubleFluent.AndChain.class, Step.adapter());
        }
        
        @Override
        public DoubleFluent.AndChain<Value, Assert<Value>, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public DoubleFluent.AndChain<Value, Assert<Value>, ?> all() {
            return _all(DoubleFluent.AndChain.class, Step.adapter());
        }
    }
}
