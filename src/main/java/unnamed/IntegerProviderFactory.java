/*
 * Supplies NativePageViewModel's scroll-position MutableSharedFlow through
 * ProvisionChecks.checkNotNull, using this static method alone.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class IntegerProviderFactory implements Factory<MutableSharedFlow<Integer>> {
  public static MutableSharedFlow<Integer> provideInteger(NativePageViewModel nativePageViewModel) {
    return ProvisionChecks.checkNotNull(nativePageViewModel.getScrollPositionAction());
  }
}
