/*
 * MonotonicClock that reads Android's elapsed realtime, in milliseconds since boot.
 */
package unnamed;

import android.os.SystemClock;

public class ElapsedRealtimeClock implements MonotonicClock {
    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
