/*
 * Reads the FrameClock from a coroutine context, failing with IllegalStateException when it is
 * absent. withFrame converts frame nanoseconds to milliseconds by integer division, so 16_666_667
 * becomes 16.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

public val CoroutineContext.monotonicFrameClock: FrameClock
    get() = checkNotNull(get(FrameClock.Key)) {
        "A MonotonicFrameClock is not available in this CoroutineContext. " +
            "Callers should supply an appropriate MonotonicFrameClock using " +
            "withContext."
    }

public suspend fun <R> withFrameNanos(
    onFrame: (frameTimeNanos: Long) -> R
): R {
    return coroutineContext.monotonicFrameClock.withFrameNanos(onFrame)
}

public suspend fun <R> withFrame(
    onFrame: (deviceTimeMillis: Long) -> R
): R {
    return coroutineContext.monotonicFrameClock.withFrameNanos { onFrame(it / 1_000_000) }
}
