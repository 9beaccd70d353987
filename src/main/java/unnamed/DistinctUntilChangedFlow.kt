/*
 * Forwards each upstream value only when its key is not equivalent to the key of the last
 * forwarded value, so runs of equivalent values collapse to their first.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class DistinctUntilChangedFlow<T : Any>(
    private val upstream: Flow<T>,
    @JvmField val keySelector: (T) -> Any,
    @JvmField val areEquivalent: Any.(Any) -> Boolean
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        var previousKey: Any? = UnsetValue
        upstream.collect { value ->
            val key = keySelector(value)
            val previousKeyVal = previousKey
            // UnsetValue marks that nothing was forwarded yet, so the first value always passes.
            if (previousKeyVal === UnsetValue || !(previousKeyVal?.areEquivalent(key) ?: false)) {
                previousKey = key
                collector.emit(value)
            }
        }
    }
}
