/*
 * Defines the suspend API for attribution measurement: deleting registrations, querying API
 * status, and registering sources and triggers from apps or the web. The companion factory picks
 * an implementation from the AdServices versions on the device, or returns null when neither is
 * new enough.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.InputEvent
import com.fullstory.FS

public abstract class MeasurementManager2 {
    public abstract suspend fun deleteRegistrations(deletionRequest: DeletionRequest)

    public abstract suspend fun getMeasurementApiStatus(): Int

    public abstract suspend fun registerAppSource(request: AppSourceRegistrationRequest)

    public abstract suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    )

    public abstract suspend fun registerTrigger(trigger: Uri)

    public abstract suspend fun registerWebSource(
        request: WebSourceRegistrationRequest
    )

    public abstract suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest)

    public companion object {
        @JvmStatic
        public fun create(context: Context): MeasurementManager2? {
            FS.log_d("MeasurementManager", "AdServicesInfo.version=" + AdServicesVersions.adServicesVersion())

            // Example: adServicesVersion 5 gives AdServicesMeasurementManager; 4 with
            // extServicesVersion 9 goes through BackCompatManager; 4 with 8 returns null.
            return if (AdServicesVersions.adServicesVersion() >= 5) {
                AdServicesMeasurementManager(context)
            } else if (AdServicesVersions.extServicesVersion() >= 9) {
                BackCompatManager.getManager(context, "MeasurementManager") {
                    ExtAdServicesMeasurementManager(context)
                }
            } else {
                null
            }
        }
    }
}
