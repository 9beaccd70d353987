package unnamed;

import dagger.internal.Preconditions;

public final class ResultProviderFactory2 implements Provider2<MutableEventFlow<Object>> {
   /**
    * Static only. Each call asks the module again and checks the result for null.
    */
   public static MutableEventFlow<Object> provide(CounterModule module) {
      return Preconditions.checkNotNull(module.provideEventFlow());
   }
}
