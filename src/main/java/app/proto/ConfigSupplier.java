/*
 * Shared singleton that supplies one lazily built ConfigFlagsImpl, memoized across all calls.
 */
package app.proto;

public final class ConfigSupplier implements ValueSupplier {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();
    public final ValueSupplier delegate = new MemoizedSupplier(new InstanceSupplier(new ConfigFlagsImpl()));

    @Override // app.proto.ValueSupplier
    public final Object get() {
        return (ConfigFlags) this.delegate.get();
    }
}
