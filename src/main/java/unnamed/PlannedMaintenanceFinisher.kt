/*
 * Finishes the given maintenance activity when the injected clock reports a time strictly after
 * the window's end. At or before that end, the call does nothing.
 */
package unnamed

import com.belrelor.android.app.outage.PlannedMaintenanceActivity
import com.belrelor.android.app.repository.features.model.PlannedMaintenanceWindow

class PlannedMaintenanceFinisher(
    private val activity: PlannedMaintenanceActivity,
    private val maintenanceWindow: PlannedMaintenanceWindow,
    private val clock: Clock,
) {
    /**
     * Finishes the activity once the maintenance window has ended.
     */
    fun finishIfWindowPassed() {
        if (clock.now().isAfter(maintenanceWindow.end.toInstant())) {
            activity.finish()
        }
    }
}
