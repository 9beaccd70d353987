/*
 * Starts collecting a flow in the owner's lifecycleScope, so collection ends when that scope is
 * cancelled. Values reach block only while the owner is started.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object LifecycleFlows {
    /** The same collection under the name the page fragment calls it by. */
    @JvmStatic
    fun <T> collect(lifecycleOwner: LifecycleOwner, flow: Flow<T>, block: (T) -> Unit) =
        collectWhenStarted(lifecycleOwner, flow, block)

    @JvmStatic
    fun <T> collectWhenStarted(
        lifecycleOwner: LifecycleOwner,
        flow: Flow<T>,
        block: (T) -> Unit
    ) {
        // Upstream keeps emitting while the owner is stopped; LifecycleAwareCollector discards
        // those values instead of pausing the flow.
        lifecycleOwner.lifecycleScope.launch {
            flow.collect(LifecycleAwareCollector(lifecycleOwner, block))
        }
    }
}
