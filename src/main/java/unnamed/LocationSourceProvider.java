package unnamed;

import dagger.internal.Preconditions;

/**
 * Hands the fused provider, the plain provider and the fused support to the module's
 * selectProvider to obtain a LocationSource.
 */
public final class LocationSourceProvider implements Provider2<LocationSource> {
  private final LocationModule module;

  private final Provider3<FusedLocationProvider> fusedProvider;

  private final Provider3<LocationProvider> locationProvider;

  private final Provider3<FusedSupport> fusedSupportProvider;

  public LocationSourceProvider(LocationModule module, Provider3<FusedLocationProvider> fusedProvider,
      Provider3<LocationProvider> locationProvider, Provider3<FusedSupport> fusedSupportProvider) {
    this.module = module;
    this.fusedProvider = fusedProvider;
    this.locationProvider = locationProvider;
    this.fusedSupportProvider = fusedSupportProvider;
  }

  public static LocationSourceProvider create(LocationModule module,
      Provider3<FusedLocationProvider> fusedProvider, Provider3<LocationProvider> locationProvider,
      Provider3<FusedSupport> fusedSupportProvider) {
    return new LocationSourceProvider(module, fusedProvider, locationProvider, fusedSupportProvider);
  }

  public static LocationSource provideLocationSource(LocationModule instance, FusedLocationProvider fused,
      LocationProvider location, FusedSupport support) {
    return Preconditions.checkNotNullFromProvides(instance.selectProvider(fused, location, support));
  }

  @Override
  public LocationSource get() {
    // All three dependencies are resolved on every call before selectProvider runs, so each is
    // built even if selectProvider uses only one.
    return provideLocationSource(module, fusedProvider.get(), locationProvider.get(), fusedSupportProvider.get());
  }
}
