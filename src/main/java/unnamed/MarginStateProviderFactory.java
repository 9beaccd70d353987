/*
 * Exposes a NativePageViewModel's margin StateFlow for a given DarkModeStore through a static
 * provide method, throwing on a null result.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlow;
import dagger.internal.Preconditions;

public final class MarginStateProviderFactory implements Factory<StateFlow<Integer>> {
    public static StateFlow<Integer> provide(NativePageViewModel nativePageViewModel, DarkModeStore darkModeStore) {
        return Preconditions.checkNotNullFromProvides(nativePageViewModel.getMarginState(darkModeStore));
    }
}
