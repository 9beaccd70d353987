/*
 * Returns the holder's flow after passing it through ProvisionChecks.checkNotNull.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class ProvisionFactory implements Factory<MutableSharedFlow<Object>> {
  public static MutableSharedFlow<Object> create(EventFlowHolder holder) {
    return ProvisionChecks.checkNotNull(holder.getFlow());
  }
}
