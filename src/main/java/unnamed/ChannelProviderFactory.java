/*
 * Supplies the view model's getSymbolsAction flow through Preconditions.checkNotNull, so a null
 * result throws NullPointerException.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class ChannelProviderFactory implements Factory<MutableSharedFlow<Object>> {
  public static MutableSharedFlow<Object> provide(NativePageViewModel instance) {
    return Preconditions.checkNotNull(instance.getSymbolsAction());
  }
}
