package app.proto;

public final class ServiceSupplier implements ValueSupplier {
    public static final ServiceSupplier INSTANCE = new ServiceSupplier();
    public final ValueSupplier delegate = suppliers.SupplierUtils.memoize(new InstanceSupplier(new ServiceFlagsImpl()));

    @Override // app.proto.ValueSupplier
    public final Object get() {
        return (ServiceFlags) this.delegate.get();
    }
}
