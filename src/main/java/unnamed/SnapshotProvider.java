package unnamed;

import dagger.internal.Preconditions;

public final class SnapshotProvider implements Provider2<MutableEventFlow<Object>> {
  /**
   * The toolbar action from the view model is passed through Preconditions.checkNotNull.
   */
  public static MutableEventFlow<Object> provide(NativePageViewModel nativePageViewModel) {
    return Preconditions.checkNotNull(nativePageViewModel.getToolbarAction());
  }
}
