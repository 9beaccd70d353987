/*
 * Dagger-style factory that builds an ApiService through ServiceModule.createService, fetching a
 * ServiceDependency from its provider on each get() and rejecting a null service through
 * checkNotNullFromProvides.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProviderFactory implements Factory<ApiService> {
  private final ServiceModule module;

  private final Provider<ServiceDependency> providerOfDependency;

  public ModuleProviderFactory(ServiceModule module,
      Provider<ServiceDependency> providerOfDependency) {
    this.module = module;
    this.providerOfDependency = providerOfDependency;
  }

  @Override
  public ApiService get() {
    // The dependency is fetched when get() runs rather than at construction, so the provider's own
    // scoping decides whether calls share one instance.
    return provideInstance(module, providerOfDependency.get());
  }

  public static ModuleProviderFactory create(ServiceModule module,
      Provider<ServiceDependency> providerOfDependency) {
    return new ModuleProviderFactory(module, providerOfDependency);
  }

  /**
   * Static form that lets a caller pass the dependency directly, with no provider.
   */
  public static ApiService provideInstance(ServiceModule module, ServiceDependency dependency) {
    return Preconditions.checkNotNullFromProvides(module.createService(dependency));
  }
}
