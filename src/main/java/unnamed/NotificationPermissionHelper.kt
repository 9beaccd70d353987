package unnamed

import android.Manifest
import android.app.Activity
import android.os.Build

class NotificationPermissionHelper(
    private val activity: Activity,
    private val buildWrapper: BuildWrapper
) {
    // POST_NOTIFICATIONS is a runtime permission only from API 33 on.
    /** shouldShowNotificationRationale() as the dialog reads it. */
    val shouldShowNotificationRationale: Boolean get() = shouldShowNotificationRationale()

    fun shouldShowNotificationRationale(): Boolean {
        // Below API 33 the activity is never asked, so the result is false.
        return buildWrapper.sdkVersion() >= Build.VERSION_CODES.TIRAMISU && activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
    }
}
