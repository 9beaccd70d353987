/*
 * Resumes a continuation from a job's state when notified: an exceptional state resumes it with
 * that cause as a failure, and any other state is unboxed and cast to T as a success.
 */
package unnamed

import kotlin.Result

private class ContinuationCancelHandler<T>(
    private val continuation: CancellableContinuation2<T>,
) : JobNode() {

    override val isRetained: Boolean get() = false

    override fun onCancelled(cause: Throwable?) {
        when (val state = job.state) {
            is CompletedExceptionally -> continuation.resumeWith(Result.failure(state.cause))
            else -> continuation.resumeWith(Result.success(state.unboxState() as T))
        }
    }
}
