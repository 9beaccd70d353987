package unnamed;

public final class ObjectProviderFactory implements BindingFactory<MutableEventFlow<Object>> {
   public static MutableEventFlow<Object> get(NativePageViewModel viewModel) {
      // A null module item action is rejected by checkNotNullFromProvides, not returned.
      return Preconditions.checkNotNullFromProvides(viewModel.getModuleItemAction());
   }
}
