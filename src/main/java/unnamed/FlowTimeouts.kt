package unnamed

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll

/** This flow, failing with a TimeoutCancellationException if it has not completed after [timeout]. */
fun <T> Flow<T>.withTimeout(timeout: Duration): Flow<T> {
    val source = this
    return flow { kotlinx.coroutines.withTimeout(timeout) { emitAll(source) } }
}

/** The first value that matches [predicate]; suspends until one comes. */
suspend fun <T> Flow<T>.firstMatching(predicate: suspend (T) -> Boolean): T = first(predicate)
