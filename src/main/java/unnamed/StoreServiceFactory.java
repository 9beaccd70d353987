/*
 * Builds the StoreService through ServiceModule.createService, using the PreferenceStore its
 * provider supplies; create only wraps the constructor, and provideService throws rather than
 * return null.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StoreServiceFactory implements Factory<StoreService> {
  private final ServiceModule module;
  private final Provider<PreferenceStore> provider;

  public StoreServiceFactory(ServiceModule module, Provider<PreferenceStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static StoreServiceFactory create(ServiceModule module, Provider<PreferenceStore> provider) {
    return new StoreServiceFactory(module, provider);
  }

  public static StoreService provideService(ServiceModule module, PreferenceStore store) {
    return Preconditions.checkNotNull(module.createService(store));
  }

  @Override
  public StoreService get() {
    // The provider is asked again on each get, so every call passes createService the store the
    // provider returns at that moment.
    return provideService(module, provider.get());
  }
}
