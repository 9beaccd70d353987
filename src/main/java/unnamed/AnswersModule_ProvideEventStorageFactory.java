package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;

public final class AnswersModule_ProvideEventStorageFactory implements Provider2<TagCollection> {
    private final AnswersModule module;
    private final Provider3<PreferenceStore> config;
    private final Provider3<Gson> gson;

    public AnswersModule_ProvideEventStorageFactory(AnswersModule module, Provider3<PreferenceStore> config, Provider3<Gson> gson) {
        this.module = module;
        this.config = config;
        this.gson = gson;
    }

    public static AnswersModule_ProvideEventStorageFactory create(AnswersModule module, Provider3<PreferenceStore> config, Provider3<Gson> gson) {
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
        return provideService(this.module, this.config.get(), this.gson.get());
    }
}
