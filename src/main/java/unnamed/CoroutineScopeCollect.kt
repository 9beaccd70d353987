/*
 * Starts a coroutine in this scope that passes each flow value to collector, without waiting for
 * it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

fun <T> CoroutineScope.collectIn(
    flow: Flow<T>,
    collector: (T) -> Unit,
) {
    launch {
        flow.collect { collector(it) }
    }
}
