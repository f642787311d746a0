package app.proto;

/**
 * Supplies a value.
 */
public interface ValueSupplier {
    /**
     * InstanceSupplier returns the same object on every call.
     */
    Object get();
}
