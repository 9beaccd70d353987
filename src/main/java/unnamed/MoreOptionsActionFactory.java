package unnamed;

public final class MoreOptionsActionFactory implements Provider2<MutableEventFlow<Object>> {
    /**
     * Exposes the view model's more-options flow; a null flow is rejected by the provides check.
     */
    public static MutableEventFlow<Object> provideUserProfile(NativePageViewModel viewModel) {
        return ProvisionChecks.checkNotNullFromProvides(viewModel.getMoreOptionsAction());
    }
}
