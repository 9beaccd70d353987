/*
 * Runs coroutine work on a wrapped Executor, and schedules delays and timeouts on it when it is a
 * ScheduledExecutorService. Both scheduling paths go through scheduleBlock, which turns a
 * rejection into a context cancellation and a null result. A null future, or an executor that
 * cannot schedule, sends the request to DefaultExecutor instead. Plain dispatch falls back to
 * AppDispatchers.Default after a rejection, and close shuts the executor down only when it is an
 * ExecutorService.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

internal class ExecutorDispatcher(
override val executor: Executor
) : ExecutorDispatcherBase(), Delayer {
init {
// Cancelled scheduled tasks leave the queue right away
(executor as? ScheduledThreadPoolExecutor)?.removeOnCancelPolicy = true
}
private fun reportRejection(context: CoroutineContext, exception: RejectedExecutionException) {
cancelContext(context, ExceptionFactory.create("The task was rejected", exception))
}
private fun scheduleBlock(schedule: ScheduledExecutorService, block: Runnable, context: CoroutineContext, timeMillis: Long): ScheduledFuture<*>? {
return try {
schedule.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
} catch (e: RejectedExecutionException) {
reportRejection(context, e)
null
}
}
override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: InterruptibleContinuation<Unit>) {
val future = (executor as? ScheduledExecutorService)?.let {
scheduleBlock(
it,
ResumeRunnable(this, continuation),
continuation.context,
timeMillis
)
}
// Installing the future's handle means that cancelling the continuation also cancels the scheduled
// task.
future?.let { continuation.installCancelHandler(ScheduledFutureHandle(it)) }
?: DefaultExecutor.scheduleResumeAfterDelay(timeMillis, continuation)
}
override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): Disposable {
val future = (executor as? ScheduledExecutorService)?.let {
scheduleBlock(it, block, context, timeMillis)
}
return future?.let { FutureDisposableHandle(it) }
?: DefaultExecutor.invokeOnTimeout(timeMillis, block, context)
}
override fun dispatch(context: CoroutineContext, block: Runnable) {
try {
DispatchTrace.mark()
executor.execute(block)
} catch (e: RejectedExecutionException) {
DispatchTrace.mark()
reportRejection(context, e)
// The block is still handed to another dispatcher after reportRejection, so the work is not
// dropped.
AppDispatchers.Default.dispatch(context, block)
}
}
override fun close() {
(executor as? ExecutorService)?.shutdown()
}
override fun toString(): String = executor.toString()
/**
 * Equality depends on the identity of the wrapped executor, not its equals, which matches the
 * identityHashCode used below.
 */
override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor
override fun hashCode(): Int = System.identityHashCode(executor)
}
