package unnamed;

import dagger.internal.Preconditions;
import android.os.Looper;

/**
 * Builds a FusedLocationProvider from the module and three dependencies.
 */
public final class CoreServiceFactory implements Provider2<FusedLocationProvider> {
    private final LocationModule module;
    private final Provider3<PlayApiClient> playApiClientProvider;
    private final Provider3<LocationRecencyChecker> recencyCheckerProvider;
    private final Provider3<Looper> looperProvider;

    public CoreServiceFactory(
            LocationModule module,
            Provider3<PlayApiClient> playApiClientProvider,
            Provider3<LocationRecencyChecker> recencyCheckerProvider,
            Provider3<Looper> looperProvider) {
        this.module = module;
        this.playApiClientProvider = playApiClientProvider;
        this.recencyCheckerProvider = recencyCheckerProvider;
        this.looperProvider = looperProvider;
    }

    public static CoreServiceFactory create(
            LocationModule module,
            Provider3<PlayApiClient> playApiClientProvider,
            Provider3<LocationRecencyChecker> recencyCheckerProvider,
            Provider3<Looper> looperProvider) {
        return new CoreServiceFactory(module, playApiClientProvider, recencyCheckerProvider, looperProvider);
    }

    public static FusedLocationProvider provideService(
            LocationModule module,
            PlayApiClient playApiClient,
            LocationRecencyChecker locationRecencyChecker,
            Looper looper) {
        // All work is delegated to newFusedProvider; any checks on the arguments happen there, not
        // here.
        return Preconditions.checkNotNullFromProvides(module.newFusedProvider(playApiClient, locationRecencyChecker, looper));
    }

    @Override
    public FusedLocationProvider get() {
        return provideService(
                this.module,
                this.playApiClientProvider.get(),
                this.recencyCheckerProvider.get(),
                this.looperProvider.get());
    }
}
