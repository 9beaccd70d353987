@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * The app's name for a coroutine dispatcher (kotlinx.coroutines' CoroutineDispatcher), so that Java
 * code can name the type too. [of] hands one of kotlinx's own dispatchers on under this name, its
 * delays included.
 */
abstract class IoDispatcher : CoroutineDispatcher() {

    private class Of(private val target: CoroutineDispatcher) : IoDispatcher(), Delay, Delayer {
        override fun isDispatchNeeded(context: CoroutineContext): Boolean = target.isDispatchNeeded(context)
        override fun dispatch(context: CoroutineContext, block: Runnable) = target.dispatch(context, block)

        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) =
            (target as? Delay)?.scheduleResumeAfterDelay(timeMillis, continuation)
                ?: DefaultDelayDispatcher.scheduleResumeAfterDelay(timeMillis, continuation)

        override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
            (target as? Delay)?.invokeOnTimeout(timeMillis, block, context)
                ?: DefaultDelayDispatcher.invokeOnTimeout(timeMillis, block, context)

        override fun toString(): String = target.toString()
    }

    companion object {
        @JvmStatic
        fun of(dispatcher: CoroutineDispatcher): IoDispatcher = dispatcher as? IoDispatcher ?: Of(dispatcher)
    }
}
