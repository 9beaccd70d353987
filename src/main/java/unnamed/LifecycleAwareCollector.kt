/*
 * A flow collector that passes each value to block only while the owner's lifecycle is at least
 * STARTED; other values are dropped, not buffered.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.FlowCollector

internal class LifecycleAwareCollector<T>(
    private val lifecycleOwner: LifecycleOwner,
    private val block: (T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            block(value)
        }
    }
}
