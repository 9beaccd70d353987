/*
 * Applies to work whose required network type is UNMETERED, or TEMPORARILY_UNMETERED on API 30 and
 * above.
 */
package unnamed

import android.os.Build
import androidx.work.NetworkType

class UnmeteredNetworkConstraint(tracker: ListenableStateHolder<NetworkStatus>) :
    BaseConstraintController<NetworkStatus>(tracker) {
    override val constraintLimit: Int = 7

    override fun matchesWorkSpec(workSpec: WorkSpecEntry): Boolean {
        val type = workSpec.constraints.requiredNetworkType()
        return (type == NetworkType.UNMETERED)
                || ((Build.VERSION.SDK_INT >= 30)
                && (type == NetworkType.TEMPORARILY_UNMETERED))
    }

    override fun isNetworkCompatible(value: NetworkStatus): Boolean {
        // Gives true when the status is disconnected or metered. A connected, unmetered network
        // gives false.
        return !value.isConnected() || value.isMetered()
    }
}
