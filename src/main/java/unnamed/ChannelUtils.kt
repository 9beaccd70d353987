/*
 * Helpers for state flows: stateOf wraps a starting value in a MutableStateFlow, the two
 * ClosedMarker tokens are shared instances, and buffered adds a buffer to a StateFlow only when
 * capacity and overflow policy call for one.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer

internal fun <T> stateOf(value: T): MutableStateFlow<T> = MutableStateFlow(value)

internal val NONE_TOKEN = ClosedMarker("NONE")
internal val PENDING_TOKEN = ClosedMarker("PENDING")

internal fun <T> buffered(
    flow: StateFlow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
): Flow<T> =
    // Capacity 0, 1 or -2 together with DROP_OLDEST leaves the flow as it is.
    if ((capacity !in 0..1 && capacity != -2) || onBufferOverflow != BufferOverflow.DROP_OLDEST) {
        // For example, capacity 64 with SUSPEND takes this branch and gets a real buffer.
        flow.buffer(capacity, onBufferOverflow)
    } else {
        flow
    }
