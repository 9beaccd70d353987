/*
 * Exposes the view model's existing open-long-text flow as a provided dependency through one
 * static method; it holds no state and creates no flow of its own.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class NativePageViewModel_GetOpenLongTextActionFactory implements Factory<MutableSharedFlow<Object>> {
    public static MutableSharedFlow<Object> provide(NativePageViewModel nativePageViewModel) {
        // Returns the view model's open-long-text action, passed through checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(nativePageViewModel.getOpenLongTextAction());
    }
}
