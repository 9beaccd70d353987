package unnamed;

import dagger.internal.Preconditions;
import kotlin.Unit;

public final class LoadEventProviderFactory implements Provider2<Requester<Unit, Object>> {
    private final Provider2<NativePageViewModel> nativePageViewModelProvider;

    public LoadEventProviderFactory(Provider2<NativePageViewModel> nativePageViewModelProvider) {
        this.nativePageViewModelProvider = nativePageViewModelProvider;
    }

    @Override
    public Requester<Unit, Object> get() {
        return provide(nativePageViewModelProvider.get());
    }

    /**
     * Static, so callers can supply the view model directly.
     */
    public static Requester<Unit, Object> provide(NativePageViewModel nativePageViewModel) {
        return Preconditions.checkNotNullFromProvides(nativePageViewModel.getLoadEvent());
    }
}
