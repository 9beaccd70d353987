/*
 * Exposes the view model's snackbar message flow, throwing rather than returning null when the
 * view model yields none.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class StringFactory implements Factory<MutableSharedFlow<String>> {
  public static MutableSharedFlow<String> provideString(MainViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(viewModel.getSnackbarMessages());
  }
}
