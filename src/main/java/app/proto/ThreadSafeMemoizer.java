/*
 * Supplier that calls its delegate once, caches the result and then drops its reference to the
 * delegate. The volatile initialized flag guards the cache with double-checked locking, and the
 * delegate becoming null also tells toString that a value exists.
 */
package app.proto;

public final class ThreadSafeMemoizer implements ValueSupplier {
    public volatile boolean initialized;
    public volatile ValueSupplier delegate;
    public Object value;

    public ThreadSafeMemoizer(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override // app.proto.ValueSupplier
    public final Object get() {
        // The first check skips the lock once the value is ready; the recheck under the lock keeps
        // the delegate from running twice.
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    ValueSupplier supplier = this.delegate;
                    // Throws NullPointerException if constructed with a null delegate, before
                    // anything is cached.
                    supplier.getClass();
                    Object result = supplier.get();
                    // value is stored before the volatile flag is set, so readers that see
                    // initialized also see value.
                    this.value = result;
                    this.initialized = true;
                    // the delegate is released once the value has been computed
                    this.delegate = null;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("Suppliers.memoize(");
        Object obj;
        // The delegate is null only after a value has been cached, so a null here means the cached
        // value is shown.
        Object obj2 = this.delegate;
        if (obj2 == null) {
            StringBuilder sb3 = new StringBuilder("<supplier that returned ");
            Object obj3 = this.value;
            sb3.append(obj3);
            sb3.append(">");
            obj = sb3.toString();
        } else {
            obj = obj2;
        }
        sb2.append(obj);
        sb2.append(")");
        return sb2.toString();
    }
}
