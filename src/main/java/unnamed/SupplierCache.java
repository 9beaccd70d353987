/*
 * Returns the value last stored with set, or a value from the supplier while the holder yields
 * null.
 */
package unnamed;

import java.util.function.Supplier;

public final class SupplierCache<T> {
    private final ValueHolder<T> cache = new ValueHolder<>();
    private final Supplier<T> supplier;

    public SupplierCache(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public T get() {
        T value = cache.get();
        // A supplied value is not stored, so the supplier runs again on each get() until set
        // stores a non-null value.
        return value == null ? supplier.get() : value;
    }
    public void set(T t) {
        cache.set(t);
    }
}
