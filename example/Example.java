/*
 * Runs four sample assertions through ObjectFluent.Assert, each pairing a value with a handler
 * that throws AssertionError, so the first failing check ends its chain. The first three chains
 * are expected to pass and print a line. The last is expected to fail, and its message is caught
 * and printed.
 */
import java.io.IOException;
import java.util.Map;

import org.ixvevio.matchers.fluent.builder.FailureHandler;
import org.ixvevio.matchers.fluent.value.MatchValue;
import org.ixvevio.matchers.fluent8.ObjectFluent;

/**
 * A caller of the library: assertions whose failures throw AssertionError.
 */
public class Example {

    static final FailureHandler THROW = message -> { throw new AssertionError(message); };

    static <V> ObjectFluent.Assert<V> assertThat(V value) {
        return new ObjectFluent.Assert<>(THROW, new MatchValue<>(value));
    }

    public static void main(String[] args) {
        assertThat("fluent").get("length", String::length).hasToString("6")
                .either().nullValue().or().isOneOf("fluent", "matchers");
        System.out.println("property and either/or: passed");

        Object config = Map.of("port", 8080L, "host", "localhost");
        assertThat(config).asMap().hasKey("host").intValue("port").greaterThan(1024);
        System.out.println("asMap, hasKey and intValue: passed");

        Exception failure = new IllegalStateException("save failed", new IOException("disk full"));
        assertThat(failure).asException().causedBy(IOException.class, "disk").messageContains("save");
        System.out.println("asException and causedBy: passed");

        try {
            // The map's host is "localhost", so this check fails and the handler's AssertionError
            // leaves the chain at once.
            assertThat(config).asMap().stringValue("host").hasToString("example.org");
        } catch (AssertionError e) {
            System.out.println("a failing check:\n" + e.getMessage());
        }
    }
}
