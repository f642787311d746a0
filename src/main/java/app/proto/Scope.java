package app.proto;

import java.util.HashMap;
import java.util.Map;

/**
 * The names the interpreter knows, and the evaluation of its values.
 */
public class Scope {
    public final Map<String, Value> values = new HashMap<>();

    public boolean has(String name) {
        return values.containsKey(name);
    }

    public Value get(String name) {
        // Returns null for an unknown name; use has to tell that apart from a stored null.
        return values.get(name);
    }

    public Value evaluate(Value value) {
        // value must not be null.
        return value.evaluate(this);
    }
}
