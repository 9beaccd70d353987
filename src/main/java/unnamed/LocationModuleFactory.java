/*
 * Injection factory for a LocationSourceType: get() fetches a LocationManager, a LocationSource
 * and a Clock3 from three providers and passes them, in that order, to
 * LocationProviderFactory.createProvider. The static provideLocationSource makes that call for
 * callers that already have the three objects, and create only builds the factory.
 * ProvisionChecks.checkNotNull rejects a null result from createProvider, so a null is never
 * injected.
 */
package unnamed;

import android.location.LocationManager;
import javax.inject.Provider;

public final class LocationModuleFactory implements Factory<LocationSourceType> {
  private final LocationProviderFactory module;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<LocationSource> locationSourceProvider;
  private final Provider<Clock3> clockProvider;

  public LocationModuleFactory(LocationProviderFactory module, Provider<LocationManager> locationManagerProvider,
                               Provider<LocationSource> locationSourceProvider, Provider<Clock3> clockProvider) {
    this.module = module;
    this.locationManagerProvider = locationManagerProvider;
    this.locationSourceProvider = locationSourceProvider;
    this.clockProvider = clockProvider;
  }

  public static LocationModuleFactory create(LocationProviderFactory module, Provider<LocationManager> locationManagerProvider,
                                             Provider<LocationSource> locationSourceProvider, Provider<Clock3> clockProvider) {
    return new LocationModuleFactory(module, locationManagerProvider, locationSourceProvider, clockProvider);
  }

  public static LocationSourceType provideLocationSource(LocationProviderFactory module, LocationManager locationManager,
                                                         LocationSource locationSource, Clock3 clock) {
    return ProvisionChecks.checkNotNull(
        module.createProvider(locationManager, locationSource, clock));
  }

  @Override
  public LocationSourceType get() {
    // The providers are resolved left to right on every call, and nothing is cached between calls.
    return provideLocationSource(module, locationManagerProvider.get(), locationSourceProvider.get(), clockProvider.get());
  }
}
