/*
 * Dagger-style provider method that returns the view model's toolbar-action MutableSharedFlow;
 * checkNotNull throws if it is null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class SnapshotProvider implements Factory<MutableSharedFlow<Object>> {
  public static MutableSharedFlow<Object> provide(NativePageViewModel nativePageViewModel) {
    return Preconditions.checkNotNull(nativePageViewModel.getToolbarAction());
  }
}
