@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

/** Runs the delays of contexts whose dispatcher has no Delayer: its own Delay, else one daemon timer thread. */
internal object DefaultDelayDispatcher : Delayer {
    private val timer = Executors.newSingleThreadScheduledExecutor { task ->
        Thread(task, "DefaultDelayDispatcher").apply { isDaemon = true }
    }

    @JvmStatic
    fun getInstance(): Delayer = this

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // A dispatcher of the library that keeps its own time (the main looper's) does the waiting;
        // an app dispatcher that is a Delayer has already handed its delay on to here.
        val own = (continuation.context[ContinuationInterceptor] as? Delay)?.takeUnless { it is Delayer }
        if (own != null) return own.scheduleResumeAfterDelay(timeMillis, continuation)
        val future = timer.schedule({ continuation.resume(Unit) }, timeMillis, TimeUnit.MILLISECONDS)
        continuation.invokeOnCancellation { future.cancel(false) }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        val future = timer.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
        return DisposableHandle { future.cancel(false) }
    }
}
