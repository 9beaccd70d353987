/*
 * Provides a view model's event flow as a MutableSharedFlow<Object>; a null flow fails Dagger's
 * provides null check.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class ProvideOptionalFactory implements Factory<MutableSharedFlow<Object>> {
  public static MutableSharedFlow<Object> provideOptional(NativePageViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(viewModel.getEventFlow());
  }
}
