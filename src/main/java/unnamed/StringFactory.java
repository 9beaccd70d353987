package unnamed;

import dagger.internal.Preconditions;

public final class StringFactory implements Provider2<MutableEventFlow<String>> {
  /**
   * Exposes the view model's snackbar message flow as a provided value.
   */
  public static MutableEventFlow<String> provideString(MainViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(viewModel.getSnackbarMessages());
  }
}
