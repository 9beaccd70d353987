package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * A screen's feature scope: start(features) runs the features on the main thread until stop().
 * provider() hands out the scope that is current at the time of the call.
 */
open class ElapsedClock {
    private var scope: CoroutineScope = newScope()

    private fun newScope() = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun provider(): () -> CoroutineScope = { scope }

    fun start(features: FeatureGroup) {
        scope.launch { features.start() }
    }

    /** Hands [value] to [event] from the current scope, for callers that can't suspend. */
    fun <T> emit(event: MutableSharedFlow<T>, value: T) {
        scope.launch { event.emit(value) }
    }

    fun stop() {
        scope.cancel()
        scope = newScope()
    }

    /** Runs [features] while the screen is started (the assigned screen's name for start). */
    fun bind(features: FeatureSet) = start(features)

    /** Stops what bind started (the assigned screen's name for stop). */
    fun clear() = stop()
}
