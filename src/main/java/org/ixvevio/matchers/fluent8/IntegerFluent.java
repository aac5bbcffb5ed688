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

/**
 * Integer subjects, with the matchers of {@link ComparableFluent} (greater, less, ...).
 * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
 *  the application defined result type etc.)
 * @param <This> this type of the fluent object
 */
public interface IntegerFluent<Value extends Integer, BaseFluent, TheFluent extends BaseFluent, This extends IntegerFluent<Value, BaseFluent, TheFluent, This>> 
                extends ExtensibleFluentStep<Value, BaseFluent, TheFluent, This>, ComparableFluent<Integer, Value, BaseFluent, TheFluent, This> {
    
    /**
     * These narrowed return types keep the chains of this fluent typed as IntegerFluent.
     */
    @Override
    IntegerFluent.OrChain<Value, TheFluent, ?> either();
    
    @Override
    IntegerFluent.OrChain<Value, TheFluent, ?> either(Matcher<? super Value> next);
    
    @Override
    IntegerFluent.AndChain<Value, TheFluent, ?> both();
    
    @Override
    IntegerFluent.AndChain<Value, TheFluent, ?> both(Matcher<? super Value> next);
    
    @Override
    IntegerFluent.AndChain<Value, TheFluent, ?> all();
    
    /**
     * Or-chain of integer matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface OrChain<Value extends Integer, TheFluent, This extends IntegerFluent.OrChain<Value, TheFluent, This>> 
                    extends FluentStep.OrChain<Value, TheFluent, This>, IntegerFluent<Value, Fluent<Value>, This, This>,
                            ComparableFluent.OrChain<Integer, Value, TheFluent, This> {
        
        @Override
        IntegerFluent<Value, TheFluent, TheFluent, ?> or();
        
        @Override
        TheFluent or(Matcher<? super Value> next);
    }
    
    /**
     * And-chain of integer matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface AndChain<Value extends Integer, TheFluent, This extends IntegerFluent.AndChain<Value, TheFluent, This>> 
                    extends FluentStep.AndChain<Value, TheFluent, This>, IntegerFluent<Value, Fluent<Value>, This, This>,
                            ComparableFluent.AndChain<Integer, Value, TheFluent, This> {
        
        @Override
        IntegerFluent<Value, TheFluent, TheFluent, ?> and();
        
        @Override
        TheFluent and(Matcher<? super Value> next);
    }
    
    /**
     * Fluent step for integer values.
     * @param <Value> type of value
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public static class Step<Value extends Integer, TheFluent, This extends IntegerFluent.Step<Value, TheFluent, This>> 
                    extends FluentStepBuilder<Value, TheFluent, This> 
                    implements IntegerFluent<Value, TheFluent, TheFluent, This> {

        public Step(Matchable<? extends Value, TheFluent> base) {
            super(base);
        }
        
        @Override
        public IntegerFluent.OrChain<Value, TheFluent, ?> either() {
            return _either(IntegerFluent.OrChain.class, adapter());
        }
        
        @Override
        public IntegerFluent.OrChain<Value, TheFluent, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public IntegerFluent.AndChain<Value, TheFluent, ?> both() {
            return _both(IntegerFluent.AndChain.class, adapter());
        }
        
        @Override
        public IntegerFluent.AndChain<Value, TheFluent, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public IntegerFluent.AndChain<Value, TheFluent, ?> all() {
            return _all(IntegerFluent.AndChain.class, adapter());
        }
        
        /**
         * One erased factory serves every parameterisation, through an unchecked conversion.
         */
        public static <Value extends Integer, TheFluent> ExtensionFactory<Object, Assert<Value>, TheFluent, Step<Value, TheFluent, ?>> adapter() {
            return X_ADAPTER;
        }
        
        private static final ExtensionFactory X_ADAPTER = 
                Extensions.typecastFactory(Integer.class, Step::new, Assert::new);
    }
    
    /**
     * Fluent assertion for integer values.
     * @param <Value> type of value
     */
    public static class Assert<Value extends Integer> extends FluentAssertBuilder<Value, Assert<Value>> 
                    implements IntegerFluent<Value, Fluent<Value>, Assert<Value>, Assert<Value>> {

        public Assert(FailureHandler handler, MatchValue<Value> base) {
            super(handler, base);
        }
        
        protected Assert(Matchable<? extends Value, ?> base) {
            super(base);
        }
        
        @Override
        public IntegerFluent.OrChain<Value, Assert<Value>, ?> either() {
            return _either(IntegerFluent.OrChain.class, Step.adapter());
        }
        
        @Override
        public IntegerFluent.OrChain<Value, Assert<Value>, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public IntegerFluent.AndChain<Value, Assert<Value>, ?> both() {
            return _both(IntegerFluent.AndChain.class, Step.adapter());
        }
        
        @Override
        public IntegerFluent.AndChain<Value, Assert<Value>, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public IntegerFluent.AndChain<Value, Assert<Value>, ?> all() {
            return _all(IntegerFluent.AndChain.class, Step.adapter());
        }
    }
}
