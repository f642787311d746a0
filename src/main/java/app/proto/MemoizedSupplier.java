/*
 * Supplier that calls its delegate at most once and then returns the cached result, using
 * double-checked locking. Both cache fields are transient, so a deserialized copy starts
 * uninitialized and calls the delegate again.
 */
package app.proto;

import java.io.Serializable;

public final class MemoizedSupplier implements Serializable, ValueSupplier {
    public final ValueSupplier delegate;
    /**
     * Volatile, so a reader that sees true also sees the value written before it.
     */
    public transient volatile boolean initialized;
    public transient Object value;

    public MemoizedSupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override // app.proto.ValueSupplier
    public final Object get() {
        // The unsynchronized check avoids the lock after the first call; the second check inside
        // the lock stops two racing threads from both calling the delegate.
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Object result = this.delegate.get();
                    // value is written before initialized, so the volatile flag publishes a
                    // complete value to other threads.
                    this.value = result;
                    this.initialized = true;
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
        if (this.initialized) {
            StringBuilder sb3 = new StringBuilder("<supplier that returned ");
            Object obj2 = this.value;
            sb3.append(obj2);
            sb3.append(">");
            obj = sb3.toString();
        } else {
            obj = this.delegate;
        }
        sb2.append(obj);
        sb2.append(")");
        return sb2.toString();
    }
}
