package unnamed;

import dagger.internal.Preconditions;

public final class ObjectFactory implements Provider2<MutableEventFlow<Object>> {
    /**
     * Fails at once if the view model hands back a null action.
     */
    public static MutableEventFlow<Object> provide(NativePageViewModel nativePageViewModel) {
        return Preconditions.checkNotNull(
                nativePageViewModel.getRemoveHighlightAction()
        );
    }

    @Override
    public MutableEventFlow<Object> get() {
        return null;
    }
}
