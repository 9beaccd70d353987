/*
 * Waits until the maintenance window's end time, measured against the injected clock, then
 * finishes the maintenance activity.
 */
package unnamed

import com.belrelor.android.app.outage.PlannedMaintenanceActivity
import com.belrelor.android.app.repository.features.model.PlannedMaintenanceWindow

class DelayedPlannedMaintenanceFinisher(
    private val clock: Clock4,
    private val window: PlannedMaintenanceWindow,
    private val activity: PlannedMaintenanceActivity,
) : SuspendingStartable {
    override suspend fun start() {
        val finishTime = window.end.toInstant().toEpochMilli()
        // Becomes zero or negative once the window's end has already passed.
        val timeToFinish = finishTime - clock.now()
        delay(timeToFinish)

        activity.finish()
    }
}
