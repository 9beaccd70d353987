package unnamed;

import dagger.internal.Preconditions;

public final class ObjectProviderFactory implements Factory<MutableEventFlow<Object>> {
   public static MutableEventFlow<Object> get(NativePageViewModel viewModel) {
      // A null module item action is rejected by checkNotNullFromProvides, not returned.
      return Preconditions.checkNotNullFromProvides(viewModel.getModuleItemAction());
   }
}
