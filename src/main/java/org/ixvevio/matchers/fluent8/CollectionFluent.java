package org.ixvevio.matchers.fluent8;

import java.util.Collection;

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
 * Collection subjects, with the matchers of {@link IterableFluent}.
 * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
 *  the application defined result type etc.)
 * @param <This> this type of the fluent object
 */
public interface CollectionFluent<T, Value extends Collection<T>, BaseFluent, TheFluent extends BaseFluent, This extends CollectionFluent<T, Value, BaseFluent, TheFluent, This>> 
                extends ExtensibleFluentStep<Value, BaseFluent, TheFluent, This>, IterableFluent<T, Value, BaseFluent, TheFluent, This> {
    
    /**
     * These narrowed return types keep the chains of this fluent typed as CollectionFluent.
     */
    @Override
    CollectionFluent.OrChain<T, Value, TheFluent, ?> either();
    
    @Override
    CollectionFluent.OrChain<T, Value, TheFluent, ?> either(Matcher<? super Value> next);
    
    @Override
    CollectionFluent.AndChain<T, Value, TheFluent, ?> both();
    
    @Override
    CollectionFluent.AndChain<T, Value, TheFluent, ?> both(Matcher<? super Value> next);
    
    @Override
    CollectionFluent.AndChain<T, Value, TheFluent, ?> all();
    
    /**
     * Or-chain of collection matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface OrChain<T, Value extends Collection<T>, TheFluent, This extends CollectionFluent.OrChain<T, Value, TheFluent, This>> 
                    extends FluentStep.OrChain<Value, TheFluent, This>, CollectionFluent<T, Value, Fluent<Value>, This, This>,
                            IterableFluent.OrChain<T, Value, TheFluent, This> {
        
        @Override
        CollectionFluent<T, Value, TheFluent, TheFluent, ?> or();
        
        @Override
        TheFluent or(Matcher<? super Value> next);
    }
    
    /**
     * And-chain of collection matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface AndChain<T, Value extends Collection<T>, TheFluent, This extends CollectionFluent.AndChain<T, Value, TheFluent, This>> 
                    extends FluentStep.AndChain<Value, TheFluent, This>, CollectionFluent<T, Value, Fluent<Value>, This, This>,
                            IterableFluent.AndChain<T, Value, TheFluent, This> {
        
        @Override
        CollectionFluent<T, Value, TheFluent, TheFluent, ?> and();
        
        @Override
        TheFluent and(Matcher<? super Value> next);
    }
    
    /**
     * Fluent step for collection values.
     * @param <Value> type of value
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public static class Step<T, Value extends Collection<T>, TheFluent, This extends CollectionFluent.Step<T, Value, TheFluent, This>> 
                    extends FluentStepBuilder<Value, TheFluent, This> 
                    implements CollectionFluent<T, Value, TheFluent, TheFluent, This> {

        public Step(Matchable<? extends Value, TheFluent> base) {
            super(base);
        }
        
        @Override
        public CollectionFluent.OrChain<T, Value, TheFluent, ?> either() {
            return _either(CollectionFluent.OrChain.class, adapter());
        }
        
        @Override
        public CollectionFluent.OrChain<T, Value, TheFluent, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public CollectionFluent.AndChain<T, Value, TheFluent, ?> both() {
            return _both(CollectionFluent.AndChain.class, adapter());
        }
        
        @Override
        public CollectionFluent.AndChain<T, Value, TheFluent, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public CollectionFluent.AndChain<T, Value, TheFluent, ?> all() {
            return _all(CollectionFluent.AndChain.class, adapter());
        }
        
        /**
         * One erased factory serves every parameterisation, through an unchecked conversion.
         */
        public static <T, Value extends Collection<T>, TheFluent> ExtensionFactory<Object, Assert<T, Value>, TheFluent, Step<T, Value, TheFluent, ?>> adapter() {
            return X_ADAPTER;
        }
        
        private static final ExtensionFactory X_ADAPTER = 
                Extensions.typecastFactory(Collection.class, Step::new, Assert::new);
    }
    
    /**
     * Fluent assertion for collection values.
     * @param <Value> type of value
     */
    public static class Assert<T, Value extends Collection<T>> extends FluentAssertBuilder<Value, Assert<T, Value>> 
                    implements CollectionFluent<T, Value, Fluent<Value>, Assert<T, Value>, Assert<T, Value>> {

        public Assert(FailureHandler handler, MatchValue<Value> base) {
            super(handler, base);
        }
        
        protected Assert(Matchable<? extends Value, ?> base) {
            super(base);
        }
        
        @Override
        public CollectionFluent.OrChain<T, Value, Assert<T, Value>, ?> either() {
            return _either(CollectionFluent.OrChain.class, Step.adapter());
        }
        
        @Override
        public CollectionFluent.OrChain<T, Value, Assert<T, Value>, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public CollectionFluent.AndChain<T, Value, Assert<T, Value>, ?> both() {
            return _both(CollectionFluent.AndChain.class, Step.adapter());
        }
        
        @Override
        public CollectionFluent.AndChain<T, Value, Assert<T, Value>, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public CollectionFluent.AndChain<T, Value, Assert<T, Value>, ?> all() {
            return _all(CollectionFluent.AndChain.class, Step.adapter());
        }
    }
}
