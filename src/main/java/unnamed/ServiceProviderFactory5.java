package unnamed;

public final class ServiceProviderFactory5 implements Factory<BuildWrapper> {
  private final BuildWrapperModule provider;

  public ServiceProviderFactory5(BuildWrapperModule provider) {
    this.provider = provider;
  }

  public static ServiceProviderFactory5 create(BuildWrapperModule provider) {
    return new ServiceProviderFactory5(provider);
  }

  public static BuildWrapper provideService(BuildWrapperModule provider) {
    // The module is called on every get(). Nothing is cached here.
    return ProvisionChecks.checkNotNull(provider.provideBuildWrapper());
  }

  @Override
  public BuildWrapper get() {
    return provideService(this.provider);
  }
}
