package unnamed;

public final class PreferenceRepositoryFactory implements Factory<PreferenceRepository> {
  private final Provider3<PreferenceStore> preferenceStoreProvider;

  public PreferenceRepositoryFactory(Provider3<PreferenceStore> preferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static PreferenceRepositoryFactory create(Provider3<PreferenceStore> preferenceStoreProvider) {
    return new PreferenceRepositoryFactory(preferenceStoreProvider);
  }

  /**
   * Builds a new repository around the given store on every call, and nothing is cached.
   */
  public static PreferenceRepository provide(PreferenceStore preferenceStore) {
    return new PreferenceRepository(preferenceStore);
  }

  @Override
  public PreferenceRepository get() {
    // The store comes from the provider on every call.
    return provide(preferenceStoreProvider.get());
  }
}
