package unnamed;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ModuleProviderFactory2 implements Provider2<PresentationSlidesApi> {
    private final SlidesNetworkModule module;
    private final Provider3<Retrofit> ltProvider;

    /**
     * Keeps the Retrofit provider rather than a Retrofit instance, so Retrofit is fetched on each
     * get().
     */
    public ModuleProviderFactory2(SlidesNetworkModule networkModule, Provider3<Retrofit> provider) {
        this.module = networkModule;
        this.ltProvider = provider;
    }

    public static ModuleProviderFactory2 create(SlidesNetworkModule networkModule, Provider3<Retrofit> provider) {
        return new ModuleProviderFactory2(networkModule, provider);
    }

    /**
     * A null API from the module is rejected rather than returned.
     */
    public static PresentationSlidesApi provide(SlidesNetworkModule networkModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(networkModule.provideApiService(retrofit));
    }

    @Override
    public PresentationSlidesApi get() {
        // Each call fetches Retrofit from the provider and asks the module for the API again.
        return provide(this.module, this.ltProvider.get());
    }
}
