package app.proto;

public final class SharedProvider implements ValueSupplier {

  public static final SharedProvider INSTANCE = new SharedProvider();
  public final ValueSupplier delegate;

  public SharedProvider() {
    ActionSupplier sharedProvider = new ActionSupplier();
    Memoized memoized = new Memoized(sharedProvider);
    delegate = util.SupplierUtils.wrap(memoized);
  }

  public static void runDelegate() {
    SharedAction delegate = (SharedAction) INSTANCE.delegate.get();
    delegate.run();
  }

  @Override
  public final Object get() {
    return delegate.get();
  }
}
