package unnamed;

public final class IntegerProviderFactory implements Provider2<MutableEventFlow<Integer>> {
  public static MutableEventFlow<Integer> provideInteger(NativePageViewModel nativePageViewModel) {
    return ProvisionChecks.checkNotNull(nativePageViewModel.getScrollPositionAction());
  }
}
