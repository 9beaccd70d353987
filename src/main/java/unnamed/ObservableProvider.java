/*
 * Dagger provider that returns the view model's page-load MutableSharedFlow, throwing if
 * getPageLoadAction returns null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class ObservableProvider implements Factory<MutableSharedFlow<Object>> {
    public static MutableSharedFlow<Object> provide(NativePageViewModel nativePageViewModel) {
        return Preconditions.checkNotNullFromProvides(nativePageViewModel.getPageLoadAction());
    }
}
