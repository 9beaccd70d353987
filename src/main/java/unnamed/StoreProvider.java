/*
 * Factory that yields a CacheConfig by taking a PreferenceStore from its provider and passing it
 * to AppModule.provideCacheConfig. The static provide does the same work without an instance, and
 * create is a static alternative to the constructor. A null config makes checkNotNull throw a
 * NullPointerException.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StoreProvider implements InstanceFactory<CacheConfig> {
    private final AppModule factory;
    private final Provider<PreferenceStore> preferencesProvider;

    public StoreProvider(AppModule factory,
            Provider<PreferenceStore> preferencesProvider) {
        this.factory = factory;
        this.preferencesProvider = preferencesProvider;
    }

    public static StoreProvider create(AppModule factory,
            Provider<PreferenceStore> preferencesProvider) {
        return new StoreProvider(factory, preferencesProvider);
    }

    public static CacheConfig provide(AppModule factory, PreferenceStore preferences) {
        return Preconditions.checkNotNull(factory.provideCacheConfig(preferences));
    }

    @Override
    public CacheConfig get() {
        // The provider and provideCacheConfig are both called again on every get.
        return provide(factory, preferencesProvider.get());
    }
}
