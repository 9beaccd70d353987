/*
 * Tells WorkManager when work that needs a not-low battery must wait, based on a Boolean state
 * pushed by the given tracker.
 */
package unnamed

import androidx.work.WorkInfo
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

class BatteryNotLowController constructor(tracker: ConstraintTracker<Boolean>)
    : ConstraintController<Boolean>(tracker) {
    /**
     * Stop reason reported when running work is stopped because this constraint stopped being met.
     */
    override val reason: Int = WorkInfo.STOP_REASON_CONSTRAINT_BATTERY_NOT_LOW

    // Constrained while the tracked state is false.
    override fun isConstrained(value: Boolean): Boolean = !value

    /**
     * Only work specs that require a not-low battery are governed by this controller; other work
     * ignores its state.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresBatteryNotLow()
    }
}
