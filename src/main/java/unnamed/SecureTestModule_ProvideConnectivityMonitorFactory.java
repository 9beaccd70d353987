/*
 * Builds the secure test's connectivity monitor by passing the quality service, scheduler and
 * poller to the module's provideConnectivityMonitor; Preconditions.checkNotNull rejects a null
 * result with NullPointerException.
 */
package unnamed;

import io.reactivex.Scheduler;
import dagger.internal.Preconditions;

public final class SecureTestModule_ProvideConnectivityMonitorFactory implements Factory<ConnectivityMonitor> {
  public static ConnectivityMonitor provide(SecureTestModule module, NetworkQualityService networkQualityService, Scheduler scheduler, ConnectivityPoller connectivityPoller) {
    return Preconditions.checkNotNull(module.provideConnectivityMonitor(networkQualityService, scheduler, connectivityPoller));
  }
}
