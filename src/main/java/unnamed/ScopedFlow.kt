/*
 * Exposes a shared flow whose every subscriber is first wrapped, together with the given action,
 * in a SubscriptionCollector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal class ScopedFlow<T : Any?>(
    private val sharedFlow: SharedFlow<T>,
    private val action: suspend (FlowCollector<T>) -> Unit
) : SharedFlow<T> {
    /**
     * Declared Nothing because collecting a SharedFlow only ends by cancellation or exception.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        val monitoredFlow = SubscriptionCollector(collector, action)
        sharedFlow.collect(monitoredFlow)
    }
}
