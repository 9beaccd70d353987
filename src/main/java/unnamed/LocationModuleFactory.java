package unnamed;

import android.location.LocationManager;

public final class LocationModuleFactory implements Provider2<LocationSourceType> {
  private final LocationProviderFactory module;
  private final Provider3<LocationManager> locationManagerProvider;
  private final Provider3<LocationSource> locationSourceProvider;
  private final Provider3<Clock3> clockProvider;

  public LocationModuleFactory(LocationProviderFactory module, Provider3<LocationManager> locationManagerProvider,
                               Provider3<LocationSource> locationSourceProvider, Provider3<Clock3> clockProvider) {
    this.module = module;
    this.locationManagerProvider = locationManagerProvider;
    this.locationSourceProvider = locationSourceProvider;
    this.clockProvider = clockProvider;
  }

  public static LocationModuleFactory create(LocationProviderFactory module, Provider3<LocationManager> locationManagerProvider,
                                             Provider3<LocationSource> locationSourceProvider, Provider3<Clock3> clockProvider) {
    return new LocationModuleFactory(module, locationManagerProvider, locationSourceProvider, clockProvider);
  }

  public static LocationSourceType provideLocationSource(LocationProviderFactory module, LocationManager locationManager,
                                                         LocationSource locationSource, Clock3 clock) {
    return ProvisionChecks.checkNotNull(
        module.createProvider(locationManager, locationSource, clock));
  }

  @Override
  public LocationSourceType get() {
    return provideLocationSource(module, locationManagerProvider.get(), locationSourceProvider.get(), clockProvider.get());
  }
}
