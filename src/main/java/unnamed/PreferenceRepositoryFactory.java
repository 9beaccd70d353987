/*
 * Injection factory that builds a new PreferenceRepository on each get(), using whatever
 * PreferenceStore its provider returns at that moment. The static provide() does the construction,
 * so callers that already hold a store can skip the provider.
 */
package unnamed;

import javax.inject.Provider;

public final class PreferenceRepositoryFactory implements Factory<PreferenceRepository> {
  private final Provider<PreferenceStore> preferenceStoreProvider;

  public PreferenceRepositoryFactory(Provider<PreferenceStore> preferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static PreferenceRepositoryFactory create(Provider<PreferenceStore> preferenceStoreProvider) {
    return new PreferenceRepositoryFactory(preferenceStoreProvider);
  }

  public static PreferenceRepository provide(PreferenceStore preferenceStore) {
    return new PreferenceRepository(preferenceStore);
  }

  @Override
  public PreferenceRepository get() {
    return provide(preferenceStoreProvider.get());
  }
}
