package unnamed;

import dagger.internal.Preconditions;

public final class MarginStateProviderFactory implements Provider2<OptInValue<Integer>> {
    /**
     * The margin state depends on the dark mode store passed in.
     */
    public static OptInValue<Integer> provide(NativePageViewModel nativePageViewModel, DarkModeStore darkModeStore) {
        return Preconditions.checkNotNullFromProvides(nativePageViewModel.getMarginState(darkModeStore));
    }
}
