/*
 * Runs a suspend block on the calling thread and blocks that thread until the block finishes,
 * returning its value. The context's interceptor decides which event loop, if any, the blocking
 * coroutine drives while it waits.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object BlockingRunner {

    @JvmStatic
    @Throws(InterruptedException::class)
    fun <T> runBlockingOn(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): T {
        val currentThread = Thread.currentThread()
        // A null interceptor means the caller supplied no dispatcher, so the thread's own event
        // loop is added to the context.
        val contextInterceptor = context[ContinuationInterceptor]

        val eventLoop: EventLoop?
        val result: CoroutineContext

        when (contextInterceptor) {
            null -> {
                eventLoop = ThreadLocalEventLoop.eventLoop
                result = GlobalScope.newCoroutineContext(context + eventLoop)
            }

            else -> {
                // A supplied interceptor is kept as the dispatcher, and its event loop is reused
                // only when it is meant to be processed from this context; otherwise the thread's
                // existing loop, possibly null, is used.
                eventLoop = (contextInterceptor as? EventLoop)
                    ?.takeIf(EventLoop::shouldBeProcessedFromContext)
                    ?: ThreadLocalEventLoop.currentOrNull()

                result = GlobalScope.newCoroutineContext(context)
            }
        }

        val coroutine = BlockingCoroutine<T>(result, currentThread, eventLoop)
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block)

        // Parks the current thread until the coroutine completes, rethrowing its failure.
        return coroutine.joinBlocking()
    }

}
