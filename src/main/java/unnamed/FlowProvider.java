package unnamed;

import dagger.internal.Preconditions;

public final class FlowProvider implements Provider2<OptInValue<Integer>> {
    /**
     * Throws instead of providing a null line-spacing state.
     */
    public static OptInValue<Integer> provide(NativePageViewModel nativePageViewModel, DarkModeStore darkModeStore) {
        return Preconditions.checkNotNullFromProvides(nativePageViewModel.getLineSpacingState(darkModeStore));
    }
}
