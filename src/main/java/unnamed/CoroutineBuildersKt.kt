@file:OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.*
import kotlinx.coroutines.async as libraryAsync
import kotlinx.coroutines.launch as libraryLaunch

/**
 * Launches a new coroutine and returns a reference to its result in the form of a [Deferred] instance.
 *
 * @param context additional to [CoroutineScope.coroutineContext] context of the coroutine.
 * @param start coroutine start option. The default value is [CoroutineStart.DEFAULT].
 * @param block the coroutine code.
 */
public fun <T> CoroutineScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    // The library's own builder makes the coroutine, lazy or active.
    return libraryAsync(context, start, block)
}

/**
 * Launches a new coroutine and returns a reference to the coroutine as a [Job].
 *
 * A lazy [start] creates the coroutine without starting it.
 *
 * @param context additional to [CoroutineScope.coroutineContext] context of the coroutine.
 * @param start coroutine start option. The default value is [CoroutineStart.DEFAULT].
 * @param block the coroutine code.
 */
public fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val newContext = newCoroutineContext(context)
    // A lazy coroutine is the library's own; an active one is a LoggingJob.
    if (start.isLazy) return libraryLaunch(context, start, block)
    val coroutine =
        LoggingJob(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Calls the specified suspending block with a given coroutine context, suspends until it completes, and returns
 * the result.
 */
public suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T {
    // The library's withContext switches the context (and dispatcher) and returns the result.
    return kotlinx.coroutines.withContext(context, block)
}
