package unnamed;

import androidx.camera.core.internal.compat.quirk.CaptureFailedRetryQuirk;
import androidx.camera.core.internal.compat.quirk.DeviceQuirks;

public class CaptureRetryChecker {

    /**
     * Resolved once per instance; null when the device has no such quirk.
     */
    private final CaptureFailedRetryQuirk captureFailedRetryQuirk = DeviceQuirks.get(CaptureFailedRetryQuirk.class);

    // Number of retries for a failed capture; 0 when the device has no such quirk.
    public int getRetryLimit() {
        // Read into a local so the null check and the call use the same reference.
        CaptureFailedRetryQuirk captureFailedRetryQuirk2 = this.captureFailedRetryQuirk;
        return captureFailedRetryQuirk2 == null ? 0 : captureFailedRetryQuirk2.getRetryCount();
    }
}
