package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import androidx.compose.ui.input.pointer.PointerInputScope

fun AwaitPointerScope.hasNoPendingChanges(): Boolean {
    return currentEvent.changes.none { it.isConsumed }
}

/**
 * Returns at once if nothing in the current event is consumed; otherwise waits on the Final pass
 * until an event arrives with no consumed change.
 */
suspend fun AwaitPointerScope.awaitNoPendingChanges() {
    if (hasNoPendingChanges()) return
    do {
        val event = awaitPointerEvent(PointerEventPass.Final)
    } while (event.changes.any { it.isConsumed })
}

/**
 * Runs [block] again and again while the calling coroutine is active, waiting after each run
 * until no change is consumed any more.
 */
suspend fun PointerInputScope.runWhileActive(block: suspend AwaitPointerScope.() -> Unit) {
    // Captured outside awaitPointerEventScope so the loop checks whether the caller is still
    // active, not the inner scope.
    val context = coroutineContext
    awaitPointerEventScope {
        while (isActive(context)) {
            try {
                block()
                awaitNoPendingChanges()
            } catch (e: CancellationException) {
                // A cancellation only ends the current run while the caller is still active.
                if (!isActive(context)) throw e
                awaitNoPendingChanges()
            }
        }
    }
}
