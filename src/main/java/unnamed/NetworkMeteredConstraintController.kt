/*
 * Decides for WorkManager whether work that needs a metered network may run: only WorkSpecs
 * requiring METERED are covered, and they stay constrained while the tracked network is
 * disconnected or not metered.
 */
package unnamed

import androidx.work.NetworkType
import androidx.work.impl.constraints.controllers.*
import androidx.work.impl.model.*

/**
 * A [ConstraintController] for [NetworkType.METERED].
 */
internal class NetworkMeteredConstraintController(
    tracker: ListenableStateHolder<NetworkState>
) : ConstraintController<NetworkState>(tracker) {

    private val maxRequestCount = 7

    override val reason: Int
        get() = maxRequestCount

    override fun hasConstraint(workSpec: WorkSpec) = workSpec.constraints.requiredNetworkType == NetworkType.METERED

    override fun isConstrained(value: NetworkState) = !value.isConnected || !value.isMetered

    companion object {
        private val TAG = Logger2.tagWithPrefix("NetworkMeteredCtrlr")
    }
}
