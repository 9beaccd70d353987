package unnamed;

import dagger.internal.Preconditions;

public final class ProvidedObjectFactory implements Provider2<MutableEventFlow<Object>> {
    /**
     * Returns the view model's library events. A null value is rejected by checkNotNull.
     */
    public static MutableEventFlow<Object> provide(MainViewModel mainViewModel) {
        return Preconditions.checkNotNull(mainViewModel.getLibraryEvents());
    }

    public MutableEventFlow<Object> get() {
        throw null;
    }
}
