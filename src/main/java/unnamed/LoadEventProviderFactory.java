/*
 * Supplies a NativePageViewModel's load-event Requester. get() pulls a view model from the
 * injected factory on each call and passes it to the static provide, which callers holding a view
 * model can use directly.
 */
package unnamed;

import dagger.internal.Preconditions;
import kotlin.Unit;

public final class LoadEventProviderFactory implements Factory<Requester<Unit, Object>> {
    private final Factory<NativePageViewModel> nativePageViewModelProvider;

    public LoadEventProviderFactory(Factory<NativePageViewModel> nativePageViewModelProvider) {
        this.nativePageViewModelProvider = nativePageViewModelProvider;
    }

    @Override
    public Requester<Unit, Object> get() {
        return provide(nativePageViewModelProvider.get());
    }

    public static Requester<Unit, Object> provide(NativePageViewModel nativePageViewModel) {
        // A null load event throws here, so get() never returns null.
        return Preconditions.checkNotNullFromProvides(nativePageViewModel.getLoadEvent());
    }
}
