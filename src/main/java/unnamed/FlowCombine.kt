package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Calls the `transform` with the latest values of each flow only when each flow has emitted at least one value. `transform` function
 * is invoked on each value emission after that. Emitted arrays to `transform` are cached and should not be modified.
 */
@PublishedApi
internal suspend fun <R, T> combineInternal(
    collector: FlowCollector<R>,
    flows: Array<Flow<T>>,
    arrayFactory: () -> Array<Any?>?,
    transform: suspend (FlowCollector<R>, Array<Any?>) -> Unit
): Unit = coroutineScope {
    val size = flows.size
    if (size == 0) return@coroutineScope
    val latestValues = arrayOfNulls<Any?>(size)
    // UnsetValue marks a flow that has not emitted yet, so an emitted null still counts as a
    // value.
    latestValues.fill(UnsetValue)
    val unprocessedValues = ByteArray(size) // Epoch in which each index was last updated
    val values = MutableSharedFlow<IndexedValue<T>>(size)
    val flowsRunning = AtomicInteger(size)

    var nonEmptyCells = size
    repeat(size) { index ->
        launch {
            try {
                flows[index].collect { value ->
                    values.send(IndexedValue(index, value))
                    // Yielding after each send gives the other collectors a turn, so one busy flow
                    // cannot starve them.
                    yield()
                }
            } finally {
                // Only the last collector to finish closes the channel, which ends the loop below.
                if (flowsRunning.decrementAndGet() == 0) {
                    values.close()
                }
            }
        }
    }

    var processId = 1
    while (true) {
        val firstValue = values.receiveCatching().getOrNull() ?: break
        var value = firstValue
        while (true) {
            val index = value.index
            val previousValue = latestValues[index]
            latestValues[index] = value.value
            if (previousValue === UnsetValue) {
                nonEmptyCells -= 1
            }
            // A second value for the same index within one batch stops the drain, so that earlier
            // value is passed to transform first.
            if (unprocessedValues[index] == processId.toByte()) break // Index already updated in this epoch, process before taking more
            unprocessedValues[index] = processId.toByte() // Mark as updated
            // Takes already buffered values without suspending, so a burst becomes one transform
            // call.
            value = values.tryReceive().getOrNull() ?: break
        }
        if (nonEmptyCells == 0) {
            val a = arrayFactory()
            // With no factory, transform receives the shared latestValues array itself.
            if (a == null) {
                transform(collector, latestValues)
            } else {
                latestValues.copyInto(a)
                transform(collector, a)
            }
        }
        processId += 1 // Update for the next iteration
    }
}
