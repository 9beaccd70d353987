package unnamed;

public final class RequestBooleanProvider implements Factory<DataFlow<Boolean>> {
  public static DataFlow<Boolean> provide(MainViewModel viewModel, FeatureFlags featureFlags) {
    // Builds the flow from the view model on each call and checks the result with
    // ProvisionChecks.checkNotNull.
    return ProvisionChecks.checkNotNull(viewModel.messageCenterFlow(featureFlags));
  }
}
