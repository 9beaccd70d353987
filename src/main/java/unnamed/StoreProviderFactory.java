/*
 * Static helper that returns the CoroutineModule's event flow; Preconditions.checkNotNull throws
 * if the module yields null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class StoreProviderFactory implements Factory<MutableSharedFlow<Object>> {
   public static MutableSharedFlow<Object> provide(CoroutineModule module) {
      return Preconditions.checkNotNull(module.provideEventFlow());
   }
}
