package unnamed

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/**
 * Suspends until the fetch has ended: the value once it arrived, null when it failed.
 */
suspend fun <T> StateFlow<ContentIdState<T>>.awaitValue(): T? =
    first { it is ContentIdState.Success || it is ContentIdState.Failure }.valueOrNull()
