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
 * String subjects, with the matchers of {@link ObjectFluent}.
 * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
 *  the application defined result type etc.)
 * @param <This> this type of the fluent object
 */
public interface StringFluent<Value extends String, BaseFluent, TheFluent extends BaseFluent, This extends StringFluent<Value, BaseFluent, TheFluent, This>> 
                extends ExtensibleFluentStep<Value, BaseFluent, TheFluent, This>, ObjectFluent<Value, BaseFluent, TheFluent, This> {
    
    /**
     * These narrowed return types keep the chains of this fluent typed as StringFluent.
     */
    @Override
    StringFluent.OrChain<Value, TheFluent, ?> either();
    
    @Override
    StringFluent.OrChain<Value, TheFluent, ?> either(Matcher<? super Value> next);
    
    @Override
    StringFluent.AndChain<Value, TheFluent, ?> both();
    
    @Override
    StringFluent.AndChain<Value, TheFluent, ?> both(Matcher<? super Value> next);
    
    @Override
    StringFluent.AndChain<Value, TheFluent, ?> all();
    
    /**
     * Or-chain of string matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface OrChain<Value extends String, TheFluent, This extends StringFluent.OrChain<Value, TheFluent, This>> 
                    extends FluentStep.OrChain<Value, TheFluent, This>, StringFluent<Value, Fluent<Value>, This, This>,
                            ObjectFluent.OrChain<Value, TheFluent, This> {
        
        @Override
        StringFluent<Value, TheFluent, TheFluent, ?> or();
        
        @Override
        TheFluent or(Matcher<? super Value> next);
    }
    
    /**
     * And-chain of string matchers.
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public interface AndChain<Value extends String, TheFluent, This extends StringFluent.AndChain<Value, TheFluent, This>> 
                    extends FluentStep.AndChain<Value, TheFluent, This>, StringFluent<Value, Fluent<Value>, This, This>,
                            ObjectFluent.AndChain<Value, TheFluent, This> {
        
        @Override
        StringFluent<Value, TheFluent, TheFluent, ?> and();
        
        @Override
        TheFluent and(Matcher<? super Value> next);
    }
    
    /**
     * Fluent step for string values.
     * @param <Value> type of value
     * @param <TheFluent> kind of Fluent (e.g. {@link Assert} for an assertion,
     *  the application defined result type etc.)
     * @param <This> this type of the fluent object
     */
    public static class Step<Value extends String, TheFluent, This extends StringFluent.Step<Value, TheFluent, This>> 
                    extends FluentStepBuilder<Value, TheFluent, This> 
                    implements StringFluent<Value, TheFluent, TheFluent, This> {

        public Step(Matchable<? extends Value, TheFluent> base) {
            super(base);
        }
        
        @Override
        public StringFluent.OrChain<Value, TheFluent, ?> either() {
            return _either(StringFluent.OrChain.class, adapter());
        }
        
        @Override
        public StringFluent.OrChain<Value, TheFluent, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public StringFluent.AndChain<Value, TheFluent, ?> both() {
            return _both(StringFluent.AndChain.class, adapter());
        }
        
        @Override
        public StringFluent.AndChain<Value, TheFluent, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public StringFluent.AndChain<Value, TheFluent, ?> all() {
            return _all(StringFluent.AndChain.class, adapter());
        }
        
        /**
         * One erased factory serves every parameterisation, through an unchecked conversion.
         */
        public static <Value extends String, TheFluent> ExtensionFactory<Object, Assert<Value>, TheFluent, Step<Value, TheFluent, ?>> adapter() {
            return X_ADAPTER;
        }
        
        private static final ExtensionFactory X_ADAPTER = 
                Extensions.typecastFactory(String.class, Step::new, Assert::new);
    }
    
    /**
     * Fluent assertion for string values.
     * @param <Value> type of value
     */
    public static class Assert<Value extends String> extends FluentAssertBuilder<Value, Assert<Value>> 
                    implements StringFluent<Value, Fluent<Value>, Assert<Value>, Assert<Value>> {

        public Assert(FailureHandler handler, MatchValue<Value> base) {
            super(handler, base);
        }
        
        protected Assert(Matchable<? extends Value, ?> base) {
            super(base);
        }
        
        @Override
        public StringFluent.OrChain<Value, Assert<Value>, ?> either() {
            return _either(StringFluent.OrChain.class, Step.adapter());
        }
        
        @Override
        public StringFluent.OrChain<Value, Assert<Value>, ?> either(Matcher<? super Value> next) {
            return either().__(next);
        }
        
        @Override
        public StringFluent.AndChain<Value, Assert<Value>, ?> both() {
            return _both(StringFluent.AndChain.class, Step.adapter());
        }
        
        @Override
        public StringFluent.AndChain<Value, Assert<Value>, ?> both(Matcher<? super Value> next) {
            return both().__(next);
        }
        
        @Override
        public StringFluent.AndChain<Value, Assert<Value>, ?> all() {
            return _all(StringFluent.AndChain.class, Step.adapter());
        }
    }
}
