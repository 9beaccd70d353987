/*
 * Supplies a ServiceClient on each get() by pulling a BuildInfoProvider, a CacheConfig and a
 * ClockSource2 from their providers and handing them to the module's provideServiceClient. The
 * result is passed through ProvisionChecks.checkProvided. The static provide does the same for
 * callers that already hold the three objects.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideServiceClientFactory implements Factory<ServiceClient> {
  private final AppModule module;

  private final Provider<BuildInfoProvider> buildInfoProviderProvider;

  private final Provider<CacheConfig> cacheConfigProvider;

  private final Provider<ClockSource2> clockSourceProvider;

  public ProvideServiceClientFactory(
      AppModule module,
      Provider<BuildInfoProvider> buildInfoProviderProvider,
      Provider<CacheConfig> cacheConfigProvider,
      Provider<ClockSource2> clockSourceProvider) {
    this.module = module;
    this.buildInfoProviderProvider = buildInfoProviderProvider;
    this.cacheConfigProvider = cacheConfigProvider;
    this.clockSourceProvider = clockSourceProvider;
  }

  public static ProvideServiceClientFactory create(
      AppModule module,
      Provider<BuildInfoProvider> buildInfoProviderProvider,
      Provider<CacheConfig> cacheConfigProvider,
      Provider<ClockSource2> clockSourceProvider) {
    return new ProvideServiceClientFactory(
        module, buildInfoProviderProvider, cacheConfigProvider, clockSourceProvider);
  }

  /**
   * The parameters are typed Object and cast to the expected types, so passing an object of the
   * wrong type throws ClassCastException at the cast.
   */
  public static ServiceClient provide(
      AppModule module,
      Object buildInfoProvider,
      Object cacheConfig,
      Object clockSource) {
    return ProvisionChecks.checkProvided(
        module.provideServiceClient(
            (BuildInfoProvider) buildInfoProvider,
            (CacheConfig) cacheConfig,
            (ClockSource2) clockSource));
  }

  @Override
  public ServiceClient get() {
    // The three providers are called in parameter order on every get(), with no caching in this
    // class.
    return provide(
        module,
        buildInfoProviderProvider.get(),
        cacheConfigProvider.get(),
        clockSourceProvider.get());
  }
}
