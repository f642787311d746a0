package app.proto;

import java.io.Serializable;

/**
 * Supplies the one instance it was given.
 */
public final class InstanceSupplier implements ValueSupplier, Serializable {
    public final Object instance;

    public InstanceSupplier(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        // Returns the very object given to the constructor, never a copy.
        return instance;
    }
}
