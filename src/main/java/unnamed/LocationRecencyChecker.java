/*
 * Decides whether a location fix is fresh by comparing its timestamp with the injected clock's
 * current time, logging the reason whenever it answers false.
 */
package unnamed;

import android.location.Location;

import com.belrelor.android.app.logging.LogDispatcher;

import java.util.concurrent.TimeUnit;

/**
 * Checks whether a location is recent enough to use.
 */
public class LocationRecencyChecker {

    private static final String TAG = "so2";
    private static final long MAX_AGE_MILLIS = TimeUnit.SECONDS.toMillis(30);

    private Clock4 clock;

    public LocationRecencyChecker (Clock4 clock) {
        this.clock = clock;
    }

    public boolean isRecentLocation(Location location) {
        if (location == null) {
            LogDispatcher.info(TAG, "isRecentLocation : location is null");
            return false;
        }

        // Age is clock time minus fix time, and the limit is inclusive: a 30,000 ms old fix
        // passes, a 30,001 ms old fix fails, and a fix stamped later than the clock has a negative
        // age and passes.
        long timeSinceUpdate = clock.currentTimeMillis() - location.getTime();
        if (timeSinceUpdate > MAX_AGE_MILLIS) {
            LogDispatcher.info(TAG, "isRecentLocation : location is older than max delay" );
            return false;
        }
        return true;
    }
}
