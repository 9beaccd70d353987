/*
 * Exposes NativePageViewModel.getModuleItemAction as a MutableSharedFlow<Object>, throwing instead
 * of returning null if that getter yields null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class ModuleItemActionProviderFactory implements Factory<MutableSharedFlow<Object>> {
   public static MutableSharedFlow<Object> get(NativePageViewModel viewModel) {
      return Preconditions.checkNotNullFromProvides(viewModel.getModuleItemAction());
   }
}
