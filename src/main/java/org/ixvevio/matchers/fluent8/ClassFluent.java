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
 * Class subjects, with the matchers of {@link ObjectFluent}.
 * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
 *  the application defined result type etc.)
 * @param <This> this type of the fluent object
 */
public interface ClassFluent<Value extends Class<?>, BaseFluent, TheFluent extends BaseFluent, This extends ClassFluent<Value, BaseFluent, TheFluent, This>> 
                extends ExtensibleFluentStep<Value, BaseFluent, TheFluent, This>, ObjectFluent<Value, BaseFluent, TheFluent, This> {
    
    /**
     * These narrowed return types keep the chains of this fluent typed as ClassFluent.
     */
    @Override
    ClassFluent.OrChain<Value, TheFluent, ?> either();
    
    @Override
    ClassFluent.OrChain<Value, TheFluent, ?> either(Matcher<? super Value> next);
    
    @Override
    ClassFluent.AndChain<Value, TheFluent, ?> both();
    
    @Override
    ClassFluent.AndChain<Value, TheFluent, ?> both(Matcher<? super Value> next);
    
    @Override
    ClassFluent.AndChain<Value, TheFluent, ?> all();
    
    /**
     * Or-chain of class matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface OrChain<Value extends Class<?>, TheFluent, This extends ClassFluent.OrChain<Value, TheFluent, This>> 
                    extends FluentStep.OrChain<Value, TheFluent, This>, ClassFluent<Value, Fluent<Value>, This, This>,
                            ObjectFluent.OrChain<Value, TheFluent, This> {
        
        @Override
        ClassFluent<Value, TheFluent, TheFluent, ?> or();
        
        @Override
        TheFluent or(Matcher<? super Value> next);
    }
    
    /**
     * And-chain of class matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface AndChain<Value extends Class<?>, TheFluent, This extends ClassFluent.AndChain<Value, TheFluent, This>> 
                    extends FluentStep.AndChain<Value, TheFluent, This>, ClassFluent<Value, Fluent<Value>, This, This>,
                            ObjectFluent.AndChain<Value, TheFluent, This> {
        
        @Override
        ClassFluent<Value, TheFluent, TheFluent, ?> and();
        
        @Override
        TheFluent and(Matcher<? super Value> next);
    }
    
    /**
     * Fluent step for class values.
     * @param <Value> type of value
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public static class Step<Value extends Class<?>, TheFluent, This extends ClassFluent.Step<Value, TheFluent, This>> 
                    extends FluentStepBuilder<Value, TheFluent, This> 
                    implements ClassFluent<Value, TheFluent, TheFluent, This> {

        public Step(Matchable<? extends Value, TheFluent> base) {
            super(base);
        }
        
        @Override
        public ClassFluent.OrChain<Value, TheFluent, ?> either() {
            return _either(ClassFluent.OrChain.class, adapter());
        }
        
        @Override
        public ClassFluent.OrChain<Value, TheFluent, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public ClassFluent.AndChain<Value, TheFluent, ?> both() {
            return _both(ClassFluent.AndChain.class, adapter());
        }
        
        @Override
        public ClassFluent.AndChain<Value, TheFluent, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public ClassFluent.AndChain<Value, TheFluent, ?> all() {
            return _all(ClassFluent.AndChain.class, adapter());
        }
        
        /**
         * One erased factory serves every parameterisation, through an unchecked conversion.
         */
        public static <Value extends Class<?>, TheFluent> ExtensionFactory<Object, Assert<Value>, TheFluent, Step<Value, TheFluent, ?>> adapter() {
            return X_ADAPTER;
        }
        
        private static final ExtensionFactory X_ADAPTER = 
                Extensions.typecastFactory(Class.class, Step::new, Assert::new);
    }
    
    /**
     * Fluent assertion for class values.
     * @param <Value> type of value
     */
    public static class Assert<Value extends Class<?>> extends FluentAssertBuilder<Value, Assert<Value>> 
                    implements ClassFluent<Value, Fluent<Value>, Assert<Value>, Assert<Value>> {

        public Assert(FailureHandler handler, MatchValue<Value> base) {
            super(handler, base);
        }
        
        protected Assert(Matchable<? extends Value, ?> base) {
            super(base);
        }
        
        @Override
        public ClassFluent.OrChain<Value, Assert<Value>, ?> either() {
            return _either(ClassFluent.OrChain.class, Step.adapter());
        }
        
        @Override
        public ClassFluent.OrChain<Value, Assert<Value>, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public ClassFluent.AndChain<Value, Assert<Value>, ?> both() {
            return _both(ClassFluent.AndChain.class, Step.adapter());
        }
        
        @Override
        public ClassFluent.AndChain<Value, Assert<Value>, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public ClassFluent.AndChain<Value, Assert<Value>, ?> all() {
            return _all(ClassFluent.AndChain.class, Step.adapter());
        }
    }
}
