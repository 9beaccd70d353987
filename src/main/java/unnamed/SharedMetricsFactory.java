/*
 * Dagger factory that supplies the MutableStateFlow of DeviceMetrics. Each get calls the module's
 * provideSharedValue, and checkNotNullFromProvides throws if the module returns null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;

public final class SharedMetricsFactory implements Factory<MutableStateFlow<DeviceMetrics>>{
  private final MetricsModule module;

  public SharedMetricsFactory(MetricsModule module) {
    this.module = module;
  }

  public static SharedMetricsFactory create(MetricsModule module) {
    return new SharedMetricsFactory(module);
  }

  public static MutableStateFlow<DeviceMetrics> provideSharedValue(MetricsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedValue());
  }

  @Override
  public MutableStateFlow<DeviceMetrics> get() {
    return provideSharedValue(this.module);
  }
}
