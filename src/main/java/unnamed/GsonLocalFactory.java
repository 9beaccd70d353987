/*
 * Produces a GsonConverterFactory by passing a Gson to GsonLocalModule.provideConverterFactory.
 * The static provide does the work and rejects a null result. get fetches a Gson from the provider
 * on every call.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import javax.inject.Provider;

public final class GsonLocalFactory implements Factory<GsonConverterFactory> {
    private final GsonLocalModule module;
    private final Provider<Gson> gsonProvider;

    public GsonLocalFactory(GsonLocalModule module, Provider<Gson> provider) {
        this.module = module;
        this.gsonProvider = provider;
    }

    public static GsonLocalFactory create(GsonLocalModule module, Provider<Gson> provider) {
        return new GsonLocalFactory(module, provider);
    }

    public static GsonConverterFactory provide(GsonLocalModule module, Gson gson) {
        return Preconditions.checkNotNull(module.provideConverterFactory(gson));
    }

    @Override
    public GsonConverterFactory get() {
        return provide(this.module, this.gsonProvider.get());
    }
}
