package unnamed;

import dagger.internal.Preconditions;

public final class StoreServiceFactory implements Provider2<StoreService> {
  private final ServiceModule module;
  private final Provider3<PreferenceStore> provider;

  public StoreServiceFactory(ServiceModule module, Provider3<PreferenceStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static StoreServiceFactory create(ServiceModule module, Provider3<PreferenceStore> provider) {
    return new StoreServiceFactory(module, provider);
  }

  public static StoreService provideService(ServiceModule module, PreferenceStore store) {
    return Preconditions.checkNotNull(module.createService(store));
  }

  @Override
  public StoreService get() {
    return provideService(module, provider.get());
  }
}
