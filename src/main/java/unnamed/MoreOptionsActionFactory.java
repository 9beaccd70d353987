/*
 * Supplies the view model's more-options action flow for injection, passed through a not-null
 * provisioning check.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class MoreOptionsActionFactory implements Factory<MutableSharedFlow<Object>> {
    public static MutableSharedFlow<Object> provideUserProfile(NativePageViewModel viewModel) {
        return ProvisionChecks.checkNotNullFromProvides(viewModel.getMoreOptionsAction());
    }
}
