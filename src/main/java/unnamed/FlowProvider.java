/*
 * Dagger provider that returns the view model's line-spacing StateFlow for the given
 * DarkModeStore, throwing if the view model returns null.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlow;
import dagger.internal.Preconditions;

public final class FlowProvider implements Factory<StateFlow<Integer>> {
    public static StateFlow<Integer> provide(NativePageViewModel nativePageViewModel, DarkModeStore darkModeStore) {
        return Preconditions.checkNotNullFromProvides(nativePageViewModel.getLineSpacingState(darkModeStore));
    }
}
