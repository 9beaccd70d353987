/*
 * Records the result a continuation resumed with, plus the callbacks to run if it is cancelled
 * afterwards; a non-null cancelCause marks it as cancelled.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal data class CompletedContinuation<R>(
    @JvmField public val result: R,
    @JvmField public val cancelHandler: CancelHandler? = null,
    @JvmField public val onCancellation: ((cause: Throwable, result: R, context: CoroutineContext) -> Unit)? = null,
    @JvmField public val idempotentResume: Any? = null,
    @JvmField public val cancelCause: Throwable? = null
) {
    public val isCancelled: Boolean get() = cancelCause != null

    public fun invokeHandlers(cont: CancellableContinuation2<*>, cause: Throwable) {
        // The cancel handler runs before onCancellation, and either is skipped when null.
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation(it, cause, result) }
    }
}
