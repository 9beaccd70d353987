/*
 * Static helper that returns the module's event flow; Preconditions.checkNotNull throws if the
 * module yields null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class CounterModule_ProvideEventFlowFactory implements Factory<MutableSharedFlow<Object>> {
   public static MutableSharedFlow<Object> provide(CounterModule module) {
      return Preconditions.checkNotNull(module.provideEventFlow());
   }
}
