package unnamed;

import dagger.internal.Preconditions;

public final class StoreProviderFactory implements Provider2<MutableEventFlow<Object>> {
   /**
    * Static only. Each call asks the module again and checks the result for null.
    */
   public static MutableEventFlow<Object> provide(CoroutineModule module) {
      return Preconditions.checkNotNull(module.provideEventFlow());
   }
}
