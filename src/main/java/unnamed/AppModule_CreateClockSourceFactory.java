/*
 * Supplies a ClockSource2 by handing a KeyValueStore to the module's createClockSource. get()
 * resolves the store from its provider on every call and delegates to the static provide, which
 * rejects a null result through Preconditions.checkNotNull.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_CreateClockSourceFactory implements Factory<ClockSource2> {
    private final AppModule module;
    private final Provider<KeyValueStore> provider;

    public AppModule_CreateClockSourceFactory(AppModule module, Provider<KeyValueStore> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static AppModule_CreateClockSourceFactory create(AppModule module, Provider<KeyValueStore> provider) {
        return new AppModule_CreateClockSourceFactory(module, provider);
    }

    public static ClockSource2 provide(AppModule module, KeyValueStore keyValueStore) {
        return Preconditions.checkNotNull(module.createClockSource(keyValueStore));
    }

    @Override
    public ClockSource2 get() {
        // Nothing is cached, so each get() calls createClockSource again.
        return provide(this.module, this.provider.get());
    }
}
