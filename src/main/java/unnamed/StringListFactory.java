/*
 * Dagger factory that supplies a MutableStateFlow of string lists by calling createEmptyListState
 * on the injected StringListStore.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;
import java.util.List;

public final class StringListFactory implements Factory<MutableStateFlow<List<String>>> {
    private final StringListStore provider;

    public StringListFactory(StringListStore stringListStore) {
        this.provider = stringListStore;
    }

    public static StringListFactory create(StringListStore stringListStore) {
        return new StringListFactory(stringListStore);
    }

    public static MutableStateFlow<List<String>> provide(StringListStore stringListStore) {
        // checkNotNullFromProvides throws if the store returns null; get calls this on every
        // request, with no caching in this class.
        return Preconditions.checkNotNullFromProvides(stringListStore.createEmptyListState());
    }

    @Override
    public MutableStateFlow<List<String>> get() {
        return provide(this.provider);
    }
}
