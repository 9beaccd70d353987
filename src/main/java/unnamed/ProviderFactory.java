/*
 * Obtains a MutableSharedFlow<Object> from the FlowModule's createFlow, throwing
 * NullPointerException if that returns null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class ProviderFactory implements Factory<MutableSharedFlow<Object>> {
  public static MutableSharedFlow<Object> provide(FlowModule instance) {
    return Preconditions.checkNotNull(instance.createFlow());
  }
}
