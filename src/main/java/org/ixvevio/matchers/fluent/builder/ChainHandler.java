package org.ixvevio.matchers.fluent.builder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.ixvevio.matchers.fluent.ext.ExtensionFactory;
import org.hamcrest.Matcher;
import org.hamcrest.core.AllOf;
import org.hamcrest.core.AnyOf;

/**
 * Every either, both and all chain: a proxy of the chain interface that keeps the chain's
 * matchers. The last one (or/and) hands their AnyOf or AllOf to the outer fluent.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class ChainHandler implements InvocationHandler {

    private final boolean any;
    private final Matchable outer;
    private final ExtensionFactory factory;
    private final List<Matcher> matchers = new ArrayList<>();

    private ChainHandler(boolean any, Matchable outer, ExtensionFactory factory) {
        this.any = any;
        this.outer = outer;
        this.factory = factory;
    }

    static <Chain> Chain open(Class<?> chainType, boolean any, Matchable outer, ExtensionFactory factory) {
        return (Chain) Proxy.newProxyInstance(chainType.getClassLoader(), new Class<?>[] {chainType}, new ChainHandler(any, outer, factory));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Matchable add = matcher -> {
            matchers.add(matcher);
            return proxy;
        };
        Matchable last = matcher -> {
            matchers.add(matcher);
            return outer.__(any ? AnyOf.anyOf((List) matchers) : AllOf.allOf((List) matchers));
        };
        switch (method.getName()) {
        case "__":
            return add.__((Matcher) args[0]);
        case "as":
            return ((Function) args[0]).apply(add);
        case "or":
        case "and":
            return args == null ? factory.apply(last) : last.__((Matcher) args[0]);
        case "either":
        case "both":
        case "all":
            // A nested chain of the most specific chain type this proxy declares, whose last
            // matcher leads back to this chain.
            Class<?> chainType = proxy.getClass().getMethod(method.getName(), method.getParameterTypes()).getReturnType();
            Matchable chain = open(chainType, method.getName().equals("either"), (Matchable) proxy, factory);
            return args == null ? chain : chain.__((Matcher) args[0]);
        default:
            return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : method.invoke(this, args);
        }
    }
}
