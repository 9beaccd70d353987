package unnamed;

public final class ProvideOptionalFactory implements KA0<MutableEventFlow<Object>> {
  /**
   * Hands out the event flow owned by the given view model.
   */
  public static MutableEventFlow<Object> provideOptional(NativePageViewModel viewModel) {
    return S92.f(viewModel.getEventFlow());
  }
}
