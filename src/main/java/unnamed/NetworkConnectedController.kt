package unnamed

import androidx.work.NetworkType
import androidx.work.impl.constraints.controllers.*
import androidx.work.impl.model.*

/**
 * Holds back work that needs a connected network until the network is both connected and
 * validated.
 */
class NetworkConnectedController(
    tracker: ListenableStateHolder<NetworkState>
) : ConstraintController<NetworkState>(tracker) {
    override val reason: Int = 7;

    override fun hasConstraint(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED

    /**
     * A network that is connected but not yet validated still holds work back.
     */
    override fun isConstrained(value: NetworkState): Boolean =
        !(value.isConnected && value.isValidated)
}
