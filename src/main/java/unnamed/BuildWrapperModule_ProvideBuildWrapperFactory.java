/*
 * Hands out the BuildWrapper that BuildWrapperModule.provideBuildWrapper returns, and rejects a
 * null result through ProvisionChecks.checkNotNull.
 */
package unnamed;

public final class BuildWrapperModule_ProvideBuildWrapperFactory implements Factory<BuildWrapper> {
  private final BuildWrapperModule provider;

  public BuildWrapperModule_ProvideBuildWrapperFactory(BuildWrapperModule provider) {
    this.provider = provider;
  }

  public static BuildWrapperModule_ProvideBuildWrapperFactory create(BuildWrapperModule provider) {
    return new BuildWrapperModule_ProvideBuildWrapperFactory(provider);
  }

  public static BuildWrapper provideService(BuildWrapperModule provider) {
    // The module is called on every get(). Nothing is cached here.
    return ProvisionChecks.checkNotNull(provider.provideBuildWrapper());
  }

  @Override
  public BuildWrapper get() {
    // Delegates to the static provideService, so get and direct callers share the same null check.
    return provideService(this.provider);
  }
}
