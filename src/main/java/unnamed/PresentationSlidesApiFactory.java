/*
 * Builds the PresentationSlidesApi from a Retrofit instance through
 * SlidesNetworkModule.provideApiService. The static provide does the work and rejects a null
 * result. get fetches a Retrofit from the provider on every call.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PresentationSlidesApiFactory implements Factory<PresentationSlidesApi> {
    private final SlidesNetworkModule module;
    private final Provider<Retrofit> ltProvider;

    public PresentationSlidesApiFactory(SlidesNetworkModule networkModule, Provider<Retrofit> provider) {
        this.module = networkModule;
        this.ltProvider = provider;
    }

    public static PresentationSlidesApiFactory create(SlidesNetworkModule networkModule, Provider<Retrofit> provider) {
        return new PresentationSlidesApiFactory(networkModule, provider);
    }

    public static PresentationSlidesApi provide(SlidesNetworkModule networkModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(networkModule.provideApiService(retrofit));
    }

    @Override
    public PresentationSlidesApi get() {
        return provide(this.module, this.ltProvider.get());
    }
}
