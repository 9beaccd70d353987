/*
 * Exposes the module's shared flow of objects through the static provide, which rejects a null
 * flow with Preconditions.checkNotNull.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class ObjectSupplierFactory implements Factory<MutableSharedFlow<Object>> {
    public static MutableSharedFlow<Object> provide(SupplierModule supplierModule) {
        return Preconditions.checkNotNull(supplierModule.getSupplier());
    }

    public MutableSharedFlow<Object> get() {
        throw null;
    }
}
