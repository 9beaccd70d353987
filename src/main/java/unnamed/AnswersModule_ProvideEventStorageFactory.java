/*
 * Supplies the answers module's event storage, a TagCollection built from a preference store and a
 * Gson instance. get pulls both values from their providers and hands them to provideService,
 * which asks the module for the collection and turns a null result into an error through
 * checkNotNull.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import javax.inject.Provider;

public final class AnswersModule_ProvideEventStorageFactory implements Factory<TagCollection> {
    private final AnswersModule module;
    private final Provider<PreferenceStore> config;
    private final Provider<Gson> gson;

    public AnswersModule_ProvideEventStorageFactory(AnswersModule module, Provider<PreferenceStore> config, Provider<Gson> gson) {
        this.module = module;
        this.config = config;
        this.gson = gson;
    }

    public static AnswersModule_ProvideEventStorageFactory create(AnswersModule module, Provider<PreferenceStore> config, Provider<Gson> gson) {
        return new AnswersModule_ProvideEventStorageFactory(module, config, gson);
    }

    /**
     * A null store from the module is rejected by checkNotNull.
     */
    public static TagCollection provideService(AnswersModule module, PreferenceStore preferenceStore, Gson gson) {
        return Preconditions.checkNotNull(module.provideEventStorage(preferenceStore, gson));
    }

    @Override
    public TagCollection get() {
        // Each call reads both providers again and asks the module for a new collection; nothing
        // is cached in this class.
        return provideService(this.module, this.config.get(), this.gson.get());
    }
}
