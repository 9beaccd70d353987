/*
 * Passes a Yj1 future's outcome to a suspended coroutine when run: cancellation cancels the
 * continuation; otherwise the coroutine resumes with the result or, on ExecutionException, with an
 * exception.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class FutureContinuationResumer<T>(
    private val future: Yj1<T>,
    private val continuation: CancellableContinuation<T>,
) : Runnable {
    override fun run() {
        if (future.isCancelled) {
            continuation.cancel()
        } else {
            try {
                continuation.resume(W.l(future))
            } catch (e: ExecutionException) {
                continuation.resumeWithException(ek1.b(e))
            }
        }
    }
}
