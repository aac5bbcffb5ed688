package org.ixvevio.matchers.fluent8;

import java.math.BigDecimal;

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
 * BigDecimal subjects, with the matchers of {@link ComparableFluent} (greater, less, ...).
 * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
 *  the application defined result type etc.)
 * @param <This> this type of the fluent object
 */
public interface BigDecimalFluent<Value extends BigDecimal, BaseFluent, TheFluent extends BaseFluent, This extends BigDecimalFluent<Value, BaseFluent, TheFluent, This>> 
                extends ExtensibleFluentStep<Value, BaseFluent, TheFluent, This>, ComparableFluent<BigDecimal, Value, BaseFluent, TheFluent, This> {
    
    /**
     * These narrowed return types keep the chains of this fluent typed as BigDecimalFluent.
     */
    @Override
    BigDecimalFluent.OrChain<Value, TheFluent, ?> either();
    
    @Override
    BigDecimalFluent.OrChain<Value, TheFluent, ?> either(Matcher<? super Value> next);
    
    @Override
    BigDecimalFluent.AndChain<Value, TheFluent, ?> both();
    
    @Override
    BigDecimalFluent.AndChain<Value, TheFluent, ?> both(Matcher<? super Value> next);
    
    @Override
    BigDecimalFluent.AndChain<Value, TheFluent, ?> all();
    
    /**
     * Or-chain of BigDecimal matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface OrChain<Value extends BigDecimal, TheFluent, This extends BigDecimalFluent.OrChain<Value, TheFluent, This>> 
                    extends FluentStep.OrChain<Value, TheFluent, This>, BigDecimalFluent<Value, Fluent<Value>, This, This>,
                            ComparableFluent.OrChain<BigDecimal, Value, TheFluent, This> {
        
        @Override
        BigDecimalFluent<Value, TheFluent, TheFluent, ?> or();
        
        @Override
        TheFluent or(Matcher<? super Value> next);
    }
    
    /**
     * And-chain of BigDecimal matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface AndChain<Value extends BigDecimal, TheFluent, This extends BigDecimalFluent.AndChain<Value, TheFluent, This>> 
                    extends FluentStep.AndChain<Value, TheFluent, This>, BigDecimalFluent<Value, Fluent<Value>, This, This>,
                            ComparableFluent.AndChain<BigDecimal, Value, TheFluent, This> {
        
        @Override
        BigDecimalFluent<Value, TheFluent, TheFluent, ?> and();
        
        @Override
        TheFluent and(Matcher<? super Value> next);
    }
    
    /**
     * Fluent step for BigDecimal values.
     * @param <Value> type of value
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public static class Step<Value extends BigDecimal, TheFluent, This extends BigDecimalFluent.Step<Value, TheFluent, This>> 
                    extends FluentStepBuilder<Value, TheFluent, This> 
                    implements BigDecimalFluent<Value, TheFluent, TheFluent, This> {

        public Step(Matchable<? extends Value, TheFluent> base) {
            super(base);
        }
        
        @Override
        public BigDecimalFluent.OrChain<Value, TheFluent, ?> either() {
            return _either(BigDecimalFluent.OrChain.class, adapter());
        }
        
        @Override
        public BigDecimalFluent.OrChain<Value, TheFluent, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public BigDecimalFluent.AndChain<Value, TheFluent, ?> both() {
            return _both(BigDecimalFluent.AndChain.class, adapter());
        }
        
        @Override
        public BigDecimalFluent.AndChain<Value, TheFluent, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public BigDecimalFluent.AndChain<Value, TheFluent, ?> all() {
            return _all(BigDecimalFluent.AndChain.class, adapter());
        }
        
        /**
         * One erased factory serves every parameterisation, through an unchecked conversion.
         */
        public static <Value extends BigDecimal, TheFluent> ExtensionFactory<Object, Assert<Value>, TheFluent, Step<Value, TheFluent, ?>> adapter() {
            return X_ADAPTER;
        }
        
        private static final ExtensionFactory X_ADAPTER = 
                Extensions.typecastFactory(BigDecimal.class, Step::new, Assert::new);
    }
    
    /**
     * Fluent assertion for BigDecimal values.
     * @param <Value> type of value
     */
    public static class Assert<Value extends BigDecimal> extends FluentAssertBuilder<Value, Assert<Value>> 
                    implements BigDecimalFluent<Value, Fluent<Value>, Assert<Value>, Assert<Value>> {

        public Assert(FailureHandler handler, MatchValue<Value> base) {
            super(handler, base);
        }
        
        protected Assert(Matchable<? extends Value, ?> base) {
            super(base);
        }
        
        @Override
        public BigDecimalFluent.OrChain<Value, Assert<Value>, ?> either() {
            return _either(BigDecimalFluent.OrChain.class, Step.adapter());
        }
        
        @Override
        public BigDecimalFluent.OrChain<Value, Assert<Value>, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public BigDecimalFluent.AndChain<Value, Assert<Value>, ?> both() {
            return _both(BigDecimalFluent.AndChain.class, Step.adapter());
        }
        
        @Override
        public BigDecimalFluent.AndChain<Value, Assert<Value>, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public BigDecimalFluent.AndChain<Value, Assert<Value>, ?> all() {
            return _all(BigDecimalFluent.AndChain.class, Step.adapter());
        }
    }
}
