/*
 * Supplies a JsonConverterFactory for injection. get() fetches a Gson from its provider on every
 * call and hands it to DiscussionDeserializerModule.provideConverterFactory, returning the result
 * after ProvisionChecks.checkProvided.
 */
package unnamed;

import com.google.gson.Gson;

public final class JsonServiceFactory implements ModuleFactory<JsonConverterFactory> {
    private final DiscussionDeserializerModule module;
    private final ValueProvider<Gson> gsonProvider;

    public JsonServiceFactory(DiscussionDeserializerModule module, ValueProvider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Equivalent to the constructor; it keeps no cache, so each call returns a new factory.
     */
    public static JsonServiceFactory create(DiscussionDeserializerModule module, ValueProvider<Gson> gsonProvider) {
        return new JsonServiceFactory(module, gsonProvider);
    }

    /**
     * The module result goes through checkProvided before it is returned.
     */
    public static JsonConverterFactory provideConfig(DiscussionDeserializerModule module, Gson gson) {
        return ProvisionChecks.checkProvided(module.provideConverterFactory(gson));
    }

    @Override
    public JsonConverterFactory get() {
        return provideConfig(module, gsonProvider.get());
    }
}
