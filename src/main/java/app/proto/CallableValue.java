package app.proto;

import java.util.List;

/**
 * A function defined in a scope.
 */
public abstract class CallableValue implements Value {
    public abstract Value invoke(Scope scope, List args);

    @Override
    public boolean asBoolean() {
        // A function is always truthy, whatever it would return.
        return true;
    }
}
