/*
 * Implements a Compose frame clock on the Android Choreographer: each withFrameNanos call
 * suspends, posts a one-shot frame callback that resumes the caller, and removes that callback if
 * the caller is cancelled.
 */
package unnamed

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

private object ChoreographerFrameClock : MonotonicFrameClock {

    /**
     * Choreographer.getInstance is per-thread, so it is fetched on the main thread, blocking the
     * first accessor until then.
     */
    private val choreographer = runBlocking(Dispatchers.Main.immediate) { Choreographer.getInstance() }

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        return suspendCancellableCoroutine { co ->
            val callback = ResumeOnFrameCallback(co, onFrame)
            choreographer.postFrameCallback(callback)
            co.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
        }
    }
}
