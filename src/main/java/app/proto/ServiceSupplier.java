/*
 * Shared singleton that supplies one lazily built ServiceFlagsImpl, memoized across all calls.
 */
package app.proto;

public final class ServiceSupplier implements ValueSupplier {
    public static final ServiceSupplier INSTANCE = new ServiceSupplier();
    public final ValueSupplier delegate = new MemoizedSupplier(new InstanceSupplier(new ServiceFlagsImpl()));

    @Override // app.proto.ValueSupplier
    public final Object get() {
        return (ServiceFlags) this.delegate.get();
    }
}
