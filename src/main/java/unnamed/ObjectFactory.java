/*
 * Supplies a MutableSharedFlow by reading getRemoveHighlightAction from the given
 * NativePageViewModel through the static provide method, which throws if that value is null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class ObjectFactory implements Factory<MutableSharedFlow<Object>> {
    public static MutableSharedFlow<Object> provide(NativePageViewModel nativePageViewModel) {
        return Preconditions.checkNotNull(
                nativePageViewModel.getRemoveHighlightAction()
        );
    }

    @Override
    public MutableSharedFlow<Object> get() {
        return null;
    }
}
