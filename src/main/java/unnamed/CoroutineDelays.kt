/*
 * Suspending delay helpers that schedule the resume on the Delayer found in the coroutine context,
 * or on a shared default dispatcher if there is none.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun delayMillis(timeMillis: Long) {
    if (timeMillis <= 0L) return

    return suspendCancellableCoroutine sc@ { cont ->
        if (timeMillis < Long.MAX_VALUE) {
            delayOf(cont.context).scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}


suspend fun delay(duration: Duration) = delayMillis(duration.toDelayMillis())

suspend fun delay(timeMillis: Long) = delayMillis(timeMillis)

fun delayOf(context: CoroutineContext): Delayer = context[ContinuationInterceptor] as? Delayer ?: DefaultDelayDispatcher.getInstance()


fun Duration.toDelayMillis(): Long {
    // For example, 1.5 ms becomes 2 ms, and exactly 2 ms stays 2 ms.
    if (isPositive()) {
        // Rounds up so that a positive sub-millisecond duration still waits at least one millisecond.
        return (this + 999_999L.toDuration(DurationUnit.NANOSECONDS)).inWholeMilliseconds
    }
    // Zero or negative durations do not wait.
    return 0
}

/**
 * Never resumes normally and can only be left by cancellation.
 */
suspend fun awaitResume(): Nothing {
    return suspendCancellableCoroutine { }
}
