/*
 * Runs a coroutine that a caller thread waits on by parking. joinBlocking runs the optional event
 * loop's next event and then parks for the delay it returns, repeating until the coroutine
 * completes. afterCompletion unparks the waiting thread when completion happens on another thread.
 * The event loop's use count stays raised for the whole wait.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

internal class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true, true) {

    override val isScopedCoroutine: Boolean get() = true

    override fun afterCompletion(state: Any?) {
        // wake up blocked thread
        if (Thread.currentThread() != blockedThread) {
            timeSource()
            LockSupport.unpark(blockedThread)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        timeSource()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    // The same InterruptedException that cancels the coroutine is then thrown to
                    // the caller.
                    if (Thread.interrupted()) throw InterruptedException().let {
                        cancelCoroutine(it)
                        it
                    }
                    // With no event loop, parking has no time limit and ends only through the
                    // unpark in afterCompletion.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    // Completion is checked after each event, so a result produced by that event
                    // ends the loop before it parks.
                    if (isCompleted) {
                        break
                    }
                    timeSource()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                // Decrementing in finally keeps the count balanced when an interrupt throws.
                eventLoop?.decrementUseCount()
            }
        } finally {
            timeSource()
        }
        // now return result
        val state = this.state.unboxState()
        (state as? CompletedExceptionally)?.let { throw it.cause }
        return state as T
    }
}
