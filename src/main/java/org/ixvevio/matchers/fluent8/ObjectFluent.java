/*
 * Supplies the general fluent checks that MapFluent and others extend: null and identity tests,
 * membership in a collection or array, toString matching, and get, which moves the chain onto a
 * property read by a getter. Plain matchers go through __ and return TheFluent, while get and the
 * asX conversions go through as with an extension factory and return a fluent for the new type.
 * Step returns whatever the enclosing chain supplied; Assert returns itself. Both open either,
 * both and all chains through Step.adapter, and both offer asX methods that view the same value as
 * a more specific fluent.
 */
package org.ixvevio.matchers.fluent8;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.ixvevio.matchers.fluent.Fluent;
import org.ixvevio.matchers.fluent.FluentStep;
import org.ixvevio.matchers.fluent.adapters.Getter;
import org.ixvevio.matchers.fluent.adapters.LambdaAdapter;
import org.ixvevio.matchers.fluent.builder.FailureHandler;
import org.ixvevio.matchers.fluent.builder.FluentAssertBuilder;
import org.ixvevio.matchers.fluent.builder.FluentStepBuilder;
import org.ixvevio.matchers.fluent.builder.Matchable;
import org.ixvevio.matchers.fluent.ext.ExtensibleFluentStep;
import org.ixvevio.matchers.fluent.ext.ExtensionFactory;
import org.ixvevio.matchers.fluent.ext.Extensions;
import org.ixvevio.matchers.fluent.value.MatchValue;
import org.hamcrest.Matcher;
import org.hamcrest.collection.IsIn;
import org.hamcrest.core.IsNull;
import org.hamcrest.core.IsSame;
import org.hamcrest.object.HasToString;

/**
 * Chains pass Fluent<Value> as BaseFluent, while Step and Assert pass TheFluent itself.
 */
public interface ObjectFluent<Value, BaseFluent, TheFluent extends BaseFluent, This extends ObjectFluent<Value, BaseFluent, TheFluent, This>> extends 
                ExtensibleFluentStep<Value, BaseFluent, TheFluent, This> {

    /**
     * Passes Hamcrest's nullValue to __, so the check succeeds only when the current value is
     * null.
     */
    default TheFluent nullValue() { return __(IsNull.nullValue()); }

    default TheFluent notNullValue() { return __(IsNull.notNullValue());}

    /**
     * sameInstance and theInstance both compare references, so an equal but distinct object fails,
     * for example new String("x") checked against the literal "x".
     */
    default TheFluent sameInstance(Value target) { return __(IsSame.sameInstance(target)); }

    default TheFluent theInstance(Value target) { return __(IsSame.theInstance(target)); }

    /**
     * Tests equality against the collection's elements, so isIn(List.of(1, 2)) passes for 2 and
     * fails for 3; an empty collection never matches.
     */
    default TheFluent isIn(Collection<Value> collection) { return __(IsIn.isIn(collection)); }

    /**
     * The array form and the varargs isOneOf differ only in how candidates are passed; both test
     * equality against each element.
     */
    default TheFluent isIn(Value [] elements) { return __(IsIn.isIn(elements)); }

    default TheFluent isOneOf(Value ... elements) { return __(IsIn.isOneOf(elements)); }

    /**
     * Matches the result of calling toString on the value; the String overload tests equality, so
     * the Integer 5 passes hasToString("5").
     */
    default TheFluent hasToString(Matcher<? super String> toStringMatcher) { return __(HasToString.hasToString(toStringMatcher)); }

    default TheFluent hasToString(String expectedToString) { return __(HasToString.hasToString(expectedToString)); }

    /**
     * The getter reads a Property from the current value and the returned step checks that
     * property; TheFluent is unchanged, so completing the property checks returns to this chain's
     * caller.
     */
    default <Property> Step<Property, TheFluent, ?> get(String name, Getter<Value, Property> getter) { return as(Extensions.uncheckedFactory(LambdaAdapter.get(name, getter), Step.adapter())); }

    /**
     * Same as the named overload, but LambdaAdapter.get receives only the getter.
     */
    default <Property> Step<Property, TheFluent, ?> get(Getter<Value, Property> getter) { return as(Extensions.uncheckedFactory(LambdaAdapter.get(getter), Step.adapter())); }

    @Override
    OrChain<Value, TheFluent, ?> either();

    @Override
    OrChain<Value, TheFluent, ?> either(Matcher<? super Value> alternative);

    @Override
    AndChain<Value, TheFluent, ?> both();

    @Override
    AndChain<Value, TheFluent, ?> both(Matcher<? super Value> alternative);

    @Override
    AndChain<Value, TheFluent, ?> all();

    /**
     * Matchers return This, keeping the chain open; or() switches to a fluent that returns the
     * outer TheFluent.
     */
    interface OrChain<Value, TheFluent, This extends OrChain<Value, TheFluent, This>>
                    extends FluentStep.OrChain<Value, TheFluent, This>,
                            ObjectFluent<Value, Fluent<Value>, This, This> {
        
        @Override
        ObjectFluent<Value, TheFluent, TheFluent, ?> or();
        
        /**
         * Adds the last alternative as a ready matcher and returns the outer TheFluent at once.
         */
        TheFluent or(Matcher<? super Value> alternative);
    }

    /**
     * Mirrors OrChain; and() or and(matcher) hands control back to the outer TheFluent.
     */
    interface AndChain<Value, TheFluent, This extends AndChain<Value, TheFluent, This>>
                    extends FluentStep.AndChain<Value, TheFluent, This>,
                            ObjectFluent<Value, Fluent<Value>, This, This> {
        
        @Override
        ObjectFluent<Value, TheFluent, TheFluent, ?> and();
        
        TheFluent and(Matcher<? super Value> alternative);
    }

    /**
     * Passes TheFluent as both BaseFluent and TheFluent, so every matcher returns whatever the
     * enclosing builder supplied.
     */
    static class Step<Value, TheFluent, This extends Step<Value, TheFluent, This>>
                    extends FluentStepBuilder<Value, TheFluent, This>
                    implements ObjectFluent<Value, TheFluent, TheFluent, This> {

        public Step(Matchable<? extends Value, TheFluent> builder) {
            super(builder);
        }

        @Override
        public ObjectFluent.OrChain<Value, TheFluent, ?> either() {
            // _either receives the chain interface to build and this type's adapter for the steps
            // inside it.
            return _either(ObjectFluent.OrChain.class, adapter());
        }

        @Override
        public ObjectFluent.OrChain<Value, TheFluent, ?> either(Matcher<? super Value> alternative) {
            // Opens the chain and adds the matcher as its first alternative; the result stays an
            // OrChain.
            return either().__(alternative);
        }

        @Override
        public ObjectFluent.AndChain<Value, TheFluent, ?> both() {
            return _both(ObjectFluent.AndChain.class, adapter());
        }

        @Override
        public ObjectFluent.AndChain<Value, TheFluent, ?> both(Matcher<? super Value> alternative) {
            return both().__(alternative);
        }

        @Override
        public ObjectFluent.AndChain<Value, TheFluent, ?> all() {
            return _all(ObjectFluent.AndChain.class, adapter());
        }

        /**
         * Each asX keeps the same value and switches to the target fluent's factory; no conversion
         * happens in this method.
         */
        public ClassFluent.Step<Class<?>, TheFluent, ?> asClass() { return as(ClassFluent.Step.adapter()); }

        public <C extends Comparable<C>> ComparableFluent.Step<C, C, TheFluent, ?> asComparable() { return as(ComparableFluent.Step.adapter()); }

        public IntegerFluent.Step<Integer, TheFluent, ?> asInteger() { return as(IntegerFluent.Step.adapter()); }

        /**
         * asLong and asFloat share ComparableFluent's factory with asComparable, and only the
         * declared return type differs, so the caller must pick the one that fits the value.
         */
        public ComparableFluent.Step<Long, Long, TheFluent, ?> asLong() { return as(ComparableFluent.Step.adapter()); }

        public ComparableFluent.Step<Float, Float, TheFluent, ?> asFloat() { return as(ComparableFluent.Step.adapter()); }

        public DoubleFluent.Step<Double, TheFluent, ?> asDouble() { return as(DoubleFluent.Step.adapter()); }

        public BigDecimalFluent.Step<BigDecimal, TheFluent, ?> asBigDecimal() { return as(BigDecimalFluent.Step.adapter()); }

        public <T> IterableFluent.Step<T, Iterable<T>, TheFluent, ?> asIterable() { return as(IterableFluent.Step.adapter()); }

        /**
         * asCollection and asSet also share one factory; asSet only narrows the declared type to a
         * Set.
         */
        public <T> CollectionFluent.Step<T, Collection<T>, TheFluent, ?> asCollection() { return as(CollectionFluent.Step.adapter()); }

        public <K> CollectionFluent.Step<K, Set<K>, TheFluent, ?> asSet() { return as(CollectionFluent.Step.adapter()); }

        /**
         * Here the Step form of the map fluent comes back; the Assert variant below gets an Assert
         * from the same factory.
         */
        public <K, V> MapFluent.Step<K, V, Map<K,V>, TheFluent, ?> asMap() { return as(MapFluent.Step.adapter()); }

        public ExceptionFluent.Step<Throwable, TheFluent, ?> asException() { return as(ExceptionFluent.Step.adapter()); }

        public StringFluent.Step<String, TheFluent, ?> asString() { return as(StringFluent.Step.adapter()); }

        /**
         * Returns the one raw shared factory under the caller's type arguments, an unchecked
         * conversion like the map fluent's.
         */
        public static <Value, TheFluent>
                    ExtensionFactory<Object, Assert<Value>, TheFluent, Step<Value, TheFluent, ?>>
                    adapter() {
            return X_ADAPTER;
        }
        
        /**
         * Built from Object.class, with both Step and Assert constructors so one factory can
         * produce either form.
         */
        private static final ExtensionFactory X_ADAPTER = Extensions.typecastFactory(Object.class, Step::new, Assert::new);
    }

    /**
     * TheFluent is this Assert, so every matcher returns the same object for further checks on one
     * value.
     */
    static class Assert<Value>
                    extends FluentAssertBuilder<Value, Assert<Value>>
                    implements ObjectFluent<Value, Fluent<Value>, Assert<Value>, Assert<Value>> {

        public Assert(FailureHandler handler, MatchValue<Value> value) {
            super(handler, value);
        }
        
        protected Assert(Matchable<? extends Value, ?> builder) {
            super(builder);
        }

        @Override
        public ObjectFluent.OrChain<Value, Assert<Value>, ?> either() {
            // Uses Step.adapter because members inside a chain are steps; once closed, the chain
            // returns this Assert.
            return _either(ObjectFluent.OrChain.class, Step.adapter());
        }

        @Override
        public ObjectFluent.OrChain<Value, Assert<Value>, ?> either(Matcher<? super Value> alternative) {
            return either().__(alternative);
        }

        @Override
        public ObjectFluent.AndChain<Value, Assert<Value>, ?> both() {
            return _both(ObjectFluent.AndChain.class, Step.adapter());
        }

        @Override
        public ObjectFluent.AndChain<Value, Assert<Value>, ?> both(Matcher<? super Value> alternative) {
            return both().__(alternative);
        }

        @Override
        public ObjectFluent.AndChain<Value, Assert<Value>, ?> all() {
            return _all(ObjectFluent.AndChain.class, Step.adapter());
        }

        /**
         * The same factories as in Step, but here each conversion returns an Assert form, since
         * the factories hold both constructors.
         */
        public ClassFluent.Assert<Class<?>> asClass() { return as(ClassFluent.Step.adapter()); }

        public <C extends Comparable<C>> ComparableFluent.Assert<C, C> asComparable() { return as(ComparableFluent.Step.adapter()); }

        public IntegerFluent.Assert<Integer> asInteger() { return as(IntegerFluent.Step.adapter()); }

        public ComparableFluent.Assert<Long, Long> asLong() { return as(ComparableFluent.Step.adapter()); }

        public ComparableFluent.Assert<Float, Float> asFloat() { return as(ComparableFluent.Step.adapter()); }

        public DoubleFluent.Assert<Double> asDouble() { return as(DoubleFluent.Step.adapter()); }

        public BigDecimalFluent.Assert<BigDecimal> asBigDecimal() { return as(BigDecimalFluent.Step.adapter()); }

        public <T> IterableFluent.Assert<T, Iterable<T>> asIterable() { return as(IterableFluent.Step.adapter()); }

        /**
         * As in Step, asCollection and asSet share one factory and differ only in the declared
         * element container.
         */
        public <T> CollectionFluent.Assert<T, Collection<T>> asCollection() { return as(CollectionFluent.Step.adapter()); }

        public <K> CollectionFluent.Assert<K, Set<K>> asSet() { return as(CollectionFluent.Step.adapter()); }

        public <K, V> MapFluent.Assert<K, V, Map<K,V>> asMap() { return as(MapFluent.Step.adapter()); }

        public ExceptionFluent.Assert<Throwable> asException() { return as(ExceptionFluent.Step.adapter()); }

        /**
         * The result is a string Assert on the same value, so string matchers apply from here on.
         */
        public StringFluent.Assert<String> asString() { return as(StringFluent.Step.adapter()); }
    }
}
