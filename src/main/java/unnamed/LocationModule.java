/*
 * Builds the location stack: the platform LocationManager, a Play services client, a recency
 * checker made from a clock, and two providers that each take a checker and a looper for updates.
 * selectProvider then hands back one of the two providers.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Module for getting the current location
 */
public class LocationModule {


    public LocationProvider newLocationProvider(LocationManager locationManager,
                                                 LocationRecencyChecker locationRecency,
                                                 Looper updateLooper) {
        return new LocationProvider(locationManager, locationRecency, updateLooper);
    }

    public FusedLocationProvider newFusedProvider(PlayApiClient playApis,
                                           LocationRecencyChecker locationRecency,
                                           Looper updateLooper) {
        return new FusedLocationProvider(playApis, locationRecency, updateLooper);
    }

    public PlayApiClient providePlayClient(Context context) {
        return PlayServices.getClient(context);
    }

    public LocationManager provideLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Both providers must already be built; the fused one is returned only when FusedSupport
     * reports support, and otherwise the LocationManager-based provider is used.
     */
    public LocationSource selectProvider(FusedLocationProvider fusedProvider,
                                         LocationProvider locationProvider,
                                         FusedSupport fusedApiSupport) {
        if (fusedApiSupport.isSupported()) {
            return fusedProvider;
        } else {
            return locationProvider;
        }

    }

    /**
     * Returns a new LocationRecencyChecker bound to the given clock, the type both provider
     * factories above take.
     */
    public LocationRecencyChecker provideScheduler(Clock4 clock) {
        return new LocationRecencyChecker(clock);
    }
}
