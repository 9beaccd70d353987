package unnamed

import kotlin.coroutines.coroutineContext

/**
 * Runs the given [block] with [withFrame], through the context's
 * [VirtualTimeScheduler] if one is present.
 */
internal suspend fun <R> runOnScheduler(block: (ts: Long) -> R): R {
    // If no VirtualTimeScheduler is in the context, withFrame runs directly.
    val scheduler = coroutineContext[VirtualTimeScheduler]
    return if (scheduler != null) {
        scheduler.runWith {
            withFrame(block)
        }
    } else {
        withFrame(block)
    }
}
