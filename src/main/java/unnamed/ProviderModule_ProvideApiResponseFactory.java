/*
 * Dagger-style factory: get() asks the provider for a search-result deserializer and passes it,
 * with the stored module, to the static provide, which calls the module and null-checks the
 * result. The constructor and create only store those two inputs.
 */
package unnamed;

import com.google.gson.JsonDeserializer;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the module's ApiResponse resource built from the search-result resource. A null from
 * the module throws rather than being injected.
 */
public final class ProviderModule_ProvideApiResponseFactory implements Factory<JsonDeserializer<ApiResponse>> {
    /**
     * Read only inside get(), not at construction.
     */
    private final Provider<JsonDeserializer<OrganizationSearchResult>> resourceProvider;
    private final ProviderModule module;

    public ProviderModule_ProvideApiResponseFactory(ProviderModule module, Provider<JsonDeserializer<OrganizationSearchResult>> provider) {
        this.module = module;
        this.resourceProvider = provider;
    }

    public static ProviderModule_ProvideApiResponseFactory create(ProviderModule module, Provider<JsonDeserializer<OrganizationSearchResult>> provider) {
        return new ProviderModule_ProvideApiResponseFactory(module, provider);
    }

    /**
     * Static, so it needs no factory instance.
     */
    public static JsonDeserializer<ApiResponse> provide(ProviderModule module, JsonDeserializer<OrganizationSearchResult> resource) {
        return Preconditions.checkNotNullFromProvides(module.provideApiResponse(resource));
    }

    @Override
    public JsonDeserializer<ApiResponse> get() {
        // Nothing is cached, so every call reaches both the provider and the module again.
        return provide(this.module, this.resourceProvider.get());
    }
}
