package unnamed;

import dagger.internal.Preconditions;

/**
 * Supplies the module's ApiResponse resource built from the search-result resource. A null from
 * the module throws rather than being injected.
 */
public final class ModuleProviderFactory4 implements Provider2<Resource<ApiResponse>> {
    private final Provider3<Resource<OrganizationSearchResult>> resourceProvider;
    private final ProviderModule module;

    public ModuleProviderFactory4(ProviderModule module, Provider3<Resource<OrganizationSearchResult>> provider) {
        this.module = module;
        this.resourceProvider = provider;
    }

    public static ModuleProviderFactory4 create(ProviderModule module, Provider3<Resource<OrganizationSearchResult>> provider) {
        return new ModuleProviderFactory4(module, provider);
    }

    public static Resource<ApiResponse> provide(ProviderModule module, Resource<OrganizationSearchResult> resource) {
        return Preconditions.checkNotNullFromProvides(module.provideApiResponse(resource));
    }

    @Override
    public Resource<ApiResponse> get() {
        return provide(this.module, this.resourceProvider.get());
    }
}
