package unnamed;

import dagger.internal.Preconditions;

public final class ProvideOptionalFactory implements Factory<MutableEventFlow<Object>> {
  /**
   * Hands out the event flow owned by the given view model.
   */
  public static MutableEventFlow<Object> provideOptional(NativePageViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(viewModel.getEventFlow());
  }
}
