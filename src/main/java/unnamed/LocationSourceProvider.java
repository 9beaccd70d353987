/*
 * Chooses a LocationSource by resolving a fused location provider, a plain location provider and a
 * FusedSupport, then letting LocationModule.selectProvider pick from them; a null choice throws
 * NullPointerException.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationSourceProvider implements Factory<LocationSource> {
  private final LocationModule module;

  private final Provider<FusedLocationProvider> fusedProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<FusedSupport> fusedSupportProvider;

  public LocationSourceProvider(LocationModule module, Provider<FusedLocationProvider> fusedProvider,
      Provider<LocationProvider> locationProvider, Provider<FusedSupport> fusedSupportProvider) {
    this.module = module;
    this.fusedProvider = fusedProvider;
    this.locationProvider = locationProvider;
    this.fusedSupportProvider = fusedSupportProvider;
  }

  public static LocationSourceProvider create(LocationModule module,
      Provider<FusedLocationProvider> fusedProvider, Provider<LocationProvider> locationProvider,
      Provider<FusedSupport> fusedSupportProvider) {
    return new LocationSourceProvider(module, fusedProvider, locationProvider, fusedSupportProvider);
  }

  public static LocationSource provideLocationSource(LocationModule instance, FusedLocationProvider fused,
      LocationProvider location, FusedSupport support) {
    return Preconditions.checkNotNullFromProvides(instance.selectProvider(fused, location, support));
  }

  @Override
  public LocationSource get() {
    // All three providers are resolved on every call, in the order fused, location, support,
    // before selectProvider runs, so each provider's get() executes even if the chosen source uses
    // only one of them.
    return provideLocationSource(module, fusedProvider.get(), locationProvider.get(), fusedSupportProvider.get());
  }
}
