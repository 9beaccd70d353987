/*
 * Exposes the view model's library events flow through the static provide, which rejects a null
 * flow with Preconditions.checkNotNull.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class ProvidedObjectFactory implements Factory<MutableSharedFlow<Object>> {
    public static MutableSharedFlow<Object> provide(MainViewModel mainViewModel) {
        return Preconditions.checkNotNull(mainViewModel.getLibraryEvents());
    }

    public MutableSharedFlow<Object> get() {
        throw null;
    }
}
