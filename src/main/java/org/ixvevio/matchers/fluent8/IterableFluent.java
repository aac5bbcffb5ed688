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
 * Iterable subjects, with the matchers of {@link ObjectFluent}.
 * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
 *  the application defined result type etc.)
 * @param <This> this type of the fluent object
 */
public interface IterableFluent<T, Value extends Iterable<T>, BaseFluent, TheFluent extends BaseFluent, This extends IterableFluent<T, Value, BaseFluent, TheFluent, This>> 
                extends ExtensibleFluentStep<Value, BaseFluent, TheFluent, This>, ObjectFluent<Value, BaseFluent, TheFluent, This> {
    
    /**
     * These narrowed return types keep the chains of this fluent typed as IterableFluent.
     */
    @Override
    IterableFluent.OrChain<T, Value, TheFluent, ?> either();
    
    @Override
    IterableFluent.OrChain<T, Value, TheFluent, ?> either(Matcher<? super Value> next);
    
    @Override
    IterableFluent.AndChain<T, Value, TheFluent, ?> both();
    
    @Override
    IterableFluent.AndChain<T, Value, TheFluent, ?> both(Matcher<? super Value> next);
    
    @Override
    IterableFluent.AndChain<T, Value, TheFluent, ?> all();
    
    /**
     * Or-chain of iterable matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface OrChain<T, Value extends Iterable<T>, TheFluent, This extends IterableFluent.OrChain<T, Value, TheFluent, This>> 
                    extends FluentStep.OrChain<Value, TheFluent, This>, IterableFluent<T, Value, Fluent<Value>, This, This>,
                            ObjectFluent.OrChain<Value, TheFluent, This> {
        
        @Override
        IterableFluent<T, Value, TheFluent, TheFluent, ?> or();
        
        @Override
        TheFluent or(Matcher<? super Value> next);
    }
    
    /**
     * And-chain of iterable matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface AndChain<T, Value extends Iterable<T>, TheFluent, This extends IterableFluent.AndChain<T, Value, TheFluent, This>> 
                    extends FluentStep.AndChain<Value, TheFluent, This>, IterableFluent<T, Value, Fluent<Value>, This, This>,
                            ObjectFluent.AndChain<Value, TheFluent, This> {
        
        @Override
        IterableFluent<T, Value, TheFluent, TheFluent, ?> and();
        
        @Override
        TheFluent and(Matcher<? super Value> next);
    }
    
    /**
     * Fluent step for iterable values.
     * @param <Value> type of value
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public static class Step<T, Value extends Iterable<T>, TheFluent, This extends IterableFluent.Step<T, Value, TheFluent, This>> 
                    extends FluentStepBuilder<Value, TheFluent, This> 
                    implements IterableFluent<T, Value, TheFluent, TheFluent, This> {

        public Step(Matchable<? extends Value, TheFluent> base) {
            super(base);
        }
        
        @Override
        public IterableFluent.OrChain<T, Value, TheFluent, ?> either() {
            return _either(IterableFluent.OrChain.class, adapter());
        }
        
        @Override
        public IterableFluent.OrChain<T, Value, TheFluent, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public IterableFluent.AndChain<T, Value, TheFluent, ?> both() {
            return _both(IterableFluent.AndChain.class, adapter());
        }
        
        @Override
        public IterableFluent.AndChain<T, Value, TheFluent, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public IterableFluent.AndChain<T, Value, TheFluent, ?> all() {
            return _all(IterableFluent.AndChain.class, adapter());
        }
        
        /**
         * One erased factory serves every parameterisation, through an unchecked conversion.
         */
        public static <T, Value extends Iterable<T>, TheFluent> ExtensionFactory<Object, Assert<T, Value>, TheFluent, Step<T, Value, TheFluent, ?>> adapter() {
            return X_ADAPTER;
        }
        
        private static final ExtensionFactory X_ADAPTER = 
                Extensions.typecastFactory(Iterable.class, Step::new, Assert::new);
    }
    
    /**
     * Fluent assertion for iterable values.
     * @param <Value> type of value
     */
    public static class Assert<T, Value extends Iterable<T>> extends FluentAssertBuilder<Value, Assert<T, Value>> 
                    implements IterableFluent<T, Value, Fluent<Value>, Assert<T, Value>, Assert<T, Value>> {

        public Assert(FailureHandler handler, MatchValue<Value> base) {
            super(handler, base);
        }
        
        protected Assert(Matchable<? extends Value, ?> base) {
            super(base);
        }
        
        @Override
        public IterableFluent.OrChain<T, Value, Assert<T, Value>, ?> either() {
            return _either(IterableFluent.OrChain.class, Step.adapter());
        }
        
        @Override
        public IterableFluent.OrChain<T, Value, Assert<T, Value>, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public IterableFluent.AndChain<T, Value, Assert<T, Value>, ?> both() {
            return _both(IterableFluent.AndChain.class, Step.adapter());
        }
        
        @Override
        public IterableFluent.AndChain<T, Value, Assert<T, Value>, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public IterableFluent.AndChain<T, Value, Assert<T, Value>, ?> all() {
            return _all(IterableFluent.AndChain.class, Step.adapter());
        }
    }
}
