/*
 * Supplier that reaches a shared action through a chain of wrapped suppliers built once per
 * instance. INSTANCE is created at class initialization, and runDelegate fetches the value from
 * that chain and runs it.
 */
package app.proto;

public final class SharedProvider implements ValueSupplier {

  public static final SharedProvider INSTANCE = new SharedProvider();
  public final ValueSupplier delegate;

  public SharedProvider() {
    // The chain is ActionSupplier wrapped in InstanceSupplier, then in MemoizedSupplier; get only
    // goes through the outermost one.
    ActionSupplier sharedProvider = new ActionSupplier();
    InstanceSupplier memoized = new InstanceSupplier(sharedProvider);
    delegate = new MemoizedSupplier(memoized);
  }

  public static void runDelegate() {
    // The cast throws ClassCastException if the supplied value is not a SharedAction.
    SharedAction delegate = (SharedAction) INSTANCE.delegate.get();
    delegate.run();
  }

  @Override
  public final Object get() {
    return delegate.get();
  }
}
