/*
 * Provides the MainViewModel's mutable Boolean message-center flow for the given feature flags,
 * through a static call that checks the result.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class RequestBooleanProvider implements Factory<MutableStateFlow<Boolean>> {
  public static MutableStateFlow<Boolean> provide(MainViewModel viewModel, FeatureFlags featureFlags) {
    return ProvisionChecks.checkNotNull(viewModel.messageCenterFlow(featureFlags));
  }
}
