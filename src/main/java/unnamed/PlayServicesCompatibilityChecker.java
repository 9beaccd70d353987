/*
 * Checks whether Google Play services meet a client's minimum APK version, caching each result by
 * that version. A client that does not need Play services gets 0 at once. Otherwise the answer
 * comes from the cache, then from any higher version cached as 0, and last from the availability
 * object, and it is stored for later calls. clearCache forgets all results.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public final class PlayServicesCompatibilityChecker {
    private final SparseIntArray errorCodeCache = new SparseIntArray();
    private com.google.android.gms.common.b availability;

    public PlayServicesCompatibilityChecker(com.google.android.gms.common.b availability) {
        Checks.checkNotNull(availability);
        this.availability = availability;
    }

    /**
     * The context is ignored; -1 means no result is cached for that version.
     */
    public final int getCachedErrorCode(Context context, int minApkVersion) {
        return this.errorCodeCache.get(minApkVersion, -1);
    }

    @ResultIgnorabilityUnspecified
    public final int checkAvailability(Context context, Api.Client client) {
        Checks.checkNotNull(context);
        Checks.checkNotNull(client);
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }
        int minApkVersion = client.getMinApkVersion();
        int value = getCachedErrorCode(context, minApkVersion);
        if (value != -1) { return value; }

        // A newer version already known to be available answers for this one too
        for(int index = 0; index < this.errorCodeCache.size(); ++index) {
            int key = this.errorCodeCache.keyAt(index);
            // Example: with version 200 cached as 0, a request for 150 returns 0 without a new
            // check and caches 0 under 150.
            if (key > minApkVersion && this.errorCodeCache.get(key) == 0) {
                value = 0;
                break;
            }
        }

        if (value == -1)
            value = this.availability.h(context, minApkVersion);
        // Non-zero results are cached too, so a failing version is not checked again until
        // clearCache.
        this.errorCodeCache.put(minApkVersion, value);

        return value;
    }

    public final void clearCache() {
        this.errorCodeCache.clear();
    }
}
