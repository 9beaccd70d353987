package unnamed;

import dagger.internal.Preconditions;

public final class ObservableProvider implements Provider2<MutableEventFlow<Object>> {
    /**
     * Throws if the view model returns a null page-load action.
     */
    public static MutableEventFlow<Object> provide(NativePageViewModel nativePageViewModel) {
        return Preconditions.checkNotNullFromProvides(nativePageViewModel.getPageLoadAction());
    }
}
