/*
 * Choreographer callback that runs onFrame with the frame time and resumes the waiting coroutine
 * with its result or thrown exception.
 */
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation

internal class ResumeOnFrameCallback<R>(
    private val continuation: CancellableContinuation<R>,
    private val onFrame: (Long) -> R
) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        continuation.resumeWith(runCatching { onFrame(frameTimeNanos) })
    }
}
