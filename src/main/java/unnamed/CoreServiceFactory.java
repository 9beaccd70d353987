/*
 * Supplies a FusedLocationProvider for injection. The factory instance holds the module and three
 * providers. Each get call reads every provider and passes the values to the static
 * provideService, which asks the module to build the location provider and throws
 * NullPointerException if the module returns null. create and the constructor build the same
 * factory.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.os.Looper;
import javax.inject.Provider;

public final class CoreServiceFactory implements Factory<FusedLocationProvider> {
    private final LocationModule module;
    private final Provider<PlayApiClient> playApiClientProvider;
    private final Provider<LocationRecencyChecker> recencyCheckerProvider;
    private final Provider<Looper> looperProvider;

    public CoreServiceFactory(
            LocationModule module,
            Provider<PlayApiClient> playApiClientProvider,
            Provider<LocationRecencyChecker> recencyCheckerProvider,
            Provider<Looper> looperProvider) {
        this.module = module;
        this.playApiClientProvider = playApiClientProvider;
        this.recencyCheckerProvider = recencyCheckerProvider;
        this.looperProvider = looperProvider;
    }

    public static CoreServiceFactory create(
            LocationModule module,
            Provider<PlayApiClient> playApiClientProvider,
            Provider<LocationRecencyChecker> recencyCheckerProvider,
            Provider<Looper> looperProvider) {
        return new CoreServiceFactory(module, playApiClientProvider, recencyCheckerProvider, looperProvider);
    }

    /**
     * Can be called without a factory instance when all four values are already at hand; a null
     * from newFusedProvider is never returned.
     */
    public static FusedLocationProvider provideService(
            LocationModule module,
            PlayApiClient playApiClient,
            LocationRecencyChecker locationRecencyChecker,
            Looper looper) {
        return Preconditions.checkNotNullFromProvides(module.newFusedProvider(playApiClient, locationRecencyChecker, looper));
    }

    /**
     * Providers are read in argument order: API client, recency checker, then looper.
     */
    @Override
    public FusedLocationProvider get() {
        return provideService(
                this.module,
                this.playApiClientProvider.get(),
                this.recencyCheckerProvider.get(),
                this.looperProvider.get());
    }
}
