/*
 * Schedules a coroutine continuation to resume after a delay. Timed blocks go to
 * DefaultDelayDispatcher unless an implementer overrides invokeOnTimeout.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlin.coroutines.CoroutineContext

interface Delayer {
    fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)

    fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
        DefaultDelayDispatcher.invokeOnTimeout(timeMillis, block, context)
}
