/*
 * Adds map checks to the object fluent: entry, key and value matchers, plus steps that move the
 * chain onto a map's key set, its values collection, or the value stored under one key. Each such
 * step wraps a map adapter in an unchecked factory and passes it to as. Later matchers then test
 * the derived value, while finishing that sub-chain still yields the caller's TheFluent. Step is
 * the builder form and Assert the form built from a handler and a value. Both open their either,
 * both and all chains through the one cached Step factory.
 */
package org.ixvevio.matchers.fluent8;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.ixvevio.matchers.fluent.Fluent;
import org.ixvevio.matchers.fluent.FluentStep;
import org.ixvevio.matchers.fluent.builder.FailureHandler;
import org.ixvevio.matchers.fluent.builder.FluentAssertBuilder;
import org.ixvevio.matchers.fluent.builder.FluentStepBuilder;
import org.ixvevio.matchers.fluent.builder.Matchable;
import org.ixvevio.matchers.fluent.ext.ExtensibleFluentStep;
import org.ixvevio.matchers.fluent.ext.ExtensionFactory;
import org.ixvevio.matchers.fluent.ext.Extensions;
import org.ixvevio.matchers.fluent.lib.collection.MapAdapters;
import org.ixvevio.matchers.fluent.value.MatchValue;
import org.hamcrest.Matcher;
import org.hamcrest.collection.IsMapContaining;

/**
 * This is the self type, so inherited methods can return the concrete fluent; TheFluent is what a
 * completed matcher returns, and Step and Assert each fix it differently.
 */
public interface MapFluent<K, V, Value extends Map<K,V>, BaseFluent, TheFluent extends BaseFluent, This extends MapFluent<K, V, Value, BaseFluent, TheFluent, This>> extends 
                ExtensibleFluentStep<Value, BaseFluent, TheFluent, This>, 
                ObjectFluent<Value, BaseFluent, TheFluent, This> {

    /**
     * Wraps Hamcrest's hasEntry with equality on key and value, so for the map {"a"=1}
     * hasEntry("a", 1) matches while hasEntry("a", 2) does not.
     */
    default TheFluent hasEntry(K key, V value) { return __(IsMapContaining.hasEntry(key, value)); }

    /**
     * Only keys are compared, so {"a"=null} still passes hasKey("a").
     */
    default TheFluent hasKey(K key) { return __(IsMapContaining.hasKey(key)); }

    default TheFluent hasValue(V value) { return __(IsMapContaining.hasValue(value)); }

    /**
     * The returned step works on the key set, so collection matchers see only the keys; TheFluent
     * is carried through, so ending that sub-chain returns what a map matcher here would have
     * returned.
     */
    default CollectionFluent.Step<K, Set<K>, TheFluent, ?> keys() { return as(Extensions.uncheckedFactory(MapAdapters.mapKeys(), CollectionFluent.Step.adapter())); }

    default CollectionFluent.Step<V, Collection<V>, TheFluent, ?> values() { return as(Extensions.uncheckedFactory(MapAdapters.mapValues(), CollectionFluent.Step.adapter())); }

    /**
     * The key is typed Object, as in Map.get, so any key type is accepted here and its handling
     * rests with MapAdapters.value.
     */
    default ObjectFluent.Step<V, TheFluent, ?> value(Object key) { return as(Extensions.uncheckedFactory(MapAdapters.value(key), ObjectFluent.Step.adapter())); }

    /**
     * The typed variants pick a fluent suited to the result: comparable steps for Float and Long,
     * dedicated steps for Double, Integer and String, and the plain object step for Byte, Short
     * and Boolean.
     */
    default ObjectFluent.Step<Byte, TheFluent, ?> byteValue(Object key) { return as(Extensions.uncheckedFactory(MapAdapters.byteValue(key), ObjectFluent.Step.adapter())); }

    default ObjectFluent.Step<Boolean, TheFluent, ?> booleanValue(Object key) { return as(Extensions.uncheckedFactory(MapAdapters.booleanValue(key), ObjectFluent.Step.adapter())); }

    default ComparableFluent.Step<Float, Float, TheFluent, ?> floatValue(Object key) { return as(Extensions.uncheckedFactory(MapAdapters.floatValue(key), ComparableFluent.Step.adapter())); }

    default DoubleFluent.Step<Double, TheFluent, ?> doubleValue(Object key) { return as(Extensions.uncheckedFactory(MapAdapters.doubleValue(key), DoubleFluent.Step.adapter())); }

    default IntegerFluent.Step<Integer, TheFluent, ?> intValue(Object key) { return as(Extensions.uncheckedFactory(MapAdapters.intValue(key), IntegerFluent.Step.adapter())); }

    default ComparableFluent.Step<Long, Long, TheFluent, ?> longValue(Object key) { return as(Extensions.uncheckedFactory(MapAdapters.longValue(key), ComparableFluent.Step.adapter())); }

    default ObjectFluent.Step<Short, TheFluent, ?> shortValue(Object key) { return as(Extensions.uncheckedFactory(MapAdapters.shortValue(key), ObjectFluent.Step.adapter())); }

    default StringFluent.Step<String, TheFluent, ?> stringValue(Object key) { return as(Extensions.uncheckedFactory(MapAdapters.stringValue(key), StringFluent.Step.adapter())); }

    /**
     * Narrowed so an either chain begun on a map keeps the map matchers available before or is
     * reached.
     */
    @Override
    MapFluent.OrChain<K, V, Value, TheFluent, ?> either();

    @Override
    MapFluent.OrChain<K, V, Value, TheFluent, ?> either(Matcher<? super Value> alternative);

    @Override
    MapFluent.AndChain<K, V, Value, TheFluent, ?> both();

    @Override
    MapFluent.AndChain<K, V, Value, TheFluent, ?> both(Matcher<? super Value> alternative);

    @Override
    MapFluent.AndChain<K, V, Value, TheFluent, ?> all();

    /**
     * Its TheFluent is the chain itself, so each map matcher added here returns the chain rather
     * than ending it.
     */
    interface OrChain<K, V, Value extends Map<K,V>, TheFluent, This extends OrChain<K, V, Value, TheFluent, This>>
                    extends FluentStep.OrChain<Value, TheFluent, This>,
                            MapFluent<K, V, Value, Fluent<Value>, This, This>,
                            ObjectFluent.OrChain<Value, TheFluent, This> {
        
        /**
         * The result's TheFluent is the outer one, so the next matcher becomes the final
         * alternative and completes the or.
         */
        @Override
        MapFluent<K, V, Value, TheFluent, TheFluent, ?> or();
        
        @Override
        TheFluent or(Matcher<? super Value> alternative);
    }

    /**
     * Mirrors OrChain for conjunctions: both and all open it, and and hands control back to the
     * outer TheFluent.
     */
    interface AndChain<K, V, Value extends Map<K,V>, TheFluent, This extends AndChain<K, V, Value, TheFluent, This>>
                    extends FluentStep.AndChain<Value, TheFluent, This>,
                            MapFluent<K, V, Value, Fluent<Value>, This, This>,
                            ObjectFluent.AndChain<Value, TheFluent, This> {
        
        @Override
        MapFluent<K, V, Value, TheFluent, TheFluent, ?> and();
        
        @Override
        TheFluent and(Matcher<? super Value> alternative);
    }

    /**
     * Passes TheFluent as both BaseFluent and TheFluent, so each matcher call hands back whatever
     * the enclosing chain supplied.
     */
    static class Step<K, V, Value extends Map<K,V>, TheFluent, This extends Step<K, V, Value, TheFluent, This>>
                    extends FluentStepBuilder<Value, TheFluent, This>
                    implements MapFluent<K, V, Value, TheFluent, TheFluent, This> {

        public Step(Matchable<? extends Value, TheFluent> builder) {
            super(builder);
        }

        @Override
        public MapFluent.OrChain<K, V, Value, TheFluent, ?> either() {
            // The raw chain interface and this type's adapter tell _either which chain to produce
            // and how to wrap the steps inside it.
            return _either(MapFluent.OrChain.class, adapter());
        }

        @Override
        public MapFluent.OrChain<K, V, Value, TheFluent, ?> either(Matcher<? super Value> alternative) {
            // Opens the chain and adds the matcher as its first alternative; the result stays an
            // OrChain because the chain's TheFluent is itself.
            return either().__(alternative);
        }

        @Override
        public MapFluent.AndChain<K, V, Value, TheFluent, ?> both() {
            return _both(MapFluent.AndChain.class, adapter());
        }

        @Override
        public MapFluent.AndChain<K, V, Value, TheFluent, ?> both(Matcher<? super Value> alternative) {
            return both().__(alternative);
        }

        @Override
        public MapFluent.AndChain<K, V, Value, TheFluent, ?> all() {
            return _all(MapFluent.AndChain.class, adapter());
        }
        
        /**
         * Returns the one shared factory under whatever type arguments the caller needs; the field
         * is raw, so this is an unchecked conversion and one instance serves every K, V and
         * TheFluent.
         */
        public static <K, V, Value extends Map<K,V>, TheFluent>
                    ExtensionFactory<Object, Assert<K, V, Value>, TheFluent, Step<K, V, Value, TheFluent, ?>>
                    adapter() {
            return X_ADAPTER;
        }
        
        /**
         * Built from Map.class and both the Step and Assert constructors, so one factory serves
         * both the step and assert forms.
         */
        private static final ExtensionFactory X_ADAPTER = Extensions.typecastFactory(Map.class, Step::new, Assert::new);
    }

    /**
     * TheFluent is this Assert itself, so every matcher returns the same object and checks chain
     * on one value.
     */
    static class Assert<K, V, Value extends Map<K,V>>
                    extends FluentAssertBuilder<Value, Assert<K, V, Value>>
                    implements MapFluent<K, V, Value, Fluent<Value>, Assert<K, V, Value>, Assert<K, V, Value>> {

        public Assert(FailureHandler handler, MatchValue<Value> value) {
            super(handler, value);
        }
        
        protected Assert(Matchable<? extends Value, ?> builder) {
            super(builder);
        }

        @Override
        public MapFluent.OrChain<K, V, Value, Assert<K, V, Value>, ?> either() {
            // Even here the chain is built with Step.adapter because chain members are steps; the
            // chain's TheFluent is this Assert, so closing it returns here.
            return _either(MapFluent.OrChain.class, Step.adapter());
        }

        @Override
        public MapFluent.OrChain<K, V, Value, Assert<K, V, Value>, ?> either(Matcher<? super Value> alternative) {
            return either().__(alternative);
        }

        @Override
        public MapFluent.AndChain<K, V, Value, Assert<K, V, Value>, ?> both() {
            return _both(MapFluent.AndChain.class, Step.adapter());
        }

        @Override
        public MapFluent.AndChain<K, V, Value, Assert<K, V, Value>, ?> both(Matcher<? super Value> alternative) {
            return both().__(alternative);
        }

        @Override
        public MapFluent.AndChain<K, V, Value, Assert<K, V, Value>, ?> all() {
            return _all(MapFluent.AndChain.class, Step.adapter());
        }
    }
}
