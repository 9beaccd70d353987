/*
 * Produces a GsonConverterFactory by passing a Gson to GsonStoreModule.provideConverterFactory.
 * The static provide does the work and rejects a null result. get fetches a Gson from the provider
 * on every call.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import javax.inject.Provider;

public final class GsonStoreFactory implements Factory<GsonConverterFactory> {
    private final GsonStoreModule module;
    private final Provider<Gson> gsonProvider;

    public GsonStoreFactory(GsonStoreModule module, Provider<Gson> provider) {
        this.module = module;
        this.gsonProvider = provider;
    }

    public static GsonStoreFactory create(GsonStoreModule module, Provider<Gson> provider) {
        return new GsonStoreFactory(module, provider);
    }

    public static GsonConverterFactory provide(GsonStoreModule module, Gson gson) {
        return Preconditions.checkNotNull(module.provideConverterFactory(gson));
    }

    @Override
    public GsonConverterFactory get() {
        return provide(this.module, this.gsonProvider.get());
    }
}
