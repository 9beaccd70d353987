package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the module's ApiResponse resource built from the search-result resource. A null from
 * the module throws rather than being injected.
 */
public final class ProviderModule_ProvideApiResponseFactory implements Factory<Resource<ApiResponse>> {
    private final Provider<Resource<OrganizationSearchResult>> resourceProvider;
    private final ProviderModule module;

    public ProviderModule_ProvideApiResponseFactory(ProviderModule module, Provider<Resource<OrganizationSearchResult>> provider) {
        this.module = module;
        this.resourceProvider = provider;
    }

    public static ProviderModule_ProvideApiResponseFactory create(ProviderModule module, Provider<Resource<OrganizationSearchResult>> provider) {
        return new ProviderModule_ProvideApiResponseFactory(module, provider);
    }

    public static Resource<ApiResponse> provide(ProviderModule module, Resource<OrganizationSearchResult> resource) {
        return Preconditions.checkNotNullFromProvides(module.provideApiResponse(resource));
    }

    @Override
    public Resource<ApiResponse> get() {
        return provide(this.module, this.resourceProvider.get());
    }
}
