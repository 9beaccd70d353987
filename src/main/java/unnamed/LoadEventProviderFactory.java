package unnamed;

import dagger.internal.Preconditions;
import kotlin.Unit;

public final class LoadEventProviderFactory implements Provider2<Requester<Unit, Object>> {
    /**
     * Static, so callers can supply the view model directly.
     */
    public static Requester<Unit, Object> provide(NativePageViewModel nativePageViewModel) {
        return Preconditions.checkNotNullFromProvides(nativePageViewModel.getLoadEvent());
    }
}
