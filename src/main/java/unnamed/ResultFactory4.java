package unnamed;

import dagger.internal.Preconditions;

public final class ResultFactory4 implements Factory<MutableEventFlow<Object>> {
    public static MutableEventFlow<Object> provide(NativePageViewModel nativePageViewModel) {
        // Returns the view model's open-long-text action, passed through checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(nativePageViewModel.getOpenLongTextAction());
    }
}
