package unnamed;

import dagger.internal.Preconditions;

public final class ObjectSupplierFactory implements Provider2<MutableEventFlow<Object>> {
    public static MutableEventFlow<Object> provide(SupplierModule supplierModule) {
        return Preconditions.checkNotNull(supplierModule.getSupplier());
    }

    public MutableEventFlow<Object> get() {
        throw null;
    }
}
