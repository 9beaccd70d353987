package unnamed;

import dagger.internal.Preconditions;

/**
 * Builds an ApiService from the module. Every get fetches the dependency from its provider and
 * calls createService again.
 */
public final class ModuleProviderFactory implements Provider2<ApiService> {
  private final ServiceModule module;

  private final Provider3<ServiceDependency> providerOfDependency;

  public ModuleProviderFactory(ServiceModule module,
      Provider3<ServiceDependency> providerOfDependency) {
    this.module = module;
    this.providerOfDependency = providerOfDependency;
  }

  @Override
  public ApiService get() {
    return provideInstance(module, providerOfDependency.get());
  }

  public static ModuleProviderFactory create(ServiceModule module,
      Provider3<ServiceDependency> providerOfDependency) {
    return new ModuleProviderFactory(module, providerOfDependency);
  }

  public static ApiService provideInstance(ServiceModule module, ServiceDependency dependency) {
    return Preconditions.checkNotNullFromProvides(module.createService(dependency));
  }
}
