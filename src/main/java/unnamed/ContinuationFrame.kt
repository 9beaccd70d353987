package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Continuation that runs in [context], resumes [delegate] and reports it as its caller frame.
 */
private class ContinuationFrame<T>(
    private val delegate: Continuation<T>,
    override val context: CoroutineContext,
) : Continuation<T>, CoroutineStackFrame {
    /**
     * Stack walking continues into the delegate; this is null when the delegate is not a frame.
     */
    override val callerFrame: CoroutineStackFrame?
        get() = this.delegate as? CoroutineStackFrame

    /**
     * This frame adds no element of its own to stack traces.
     */
    override fun getStackTraceElement(): StackTraceElement?
        = null

    override fun resumeWith(result: Result<T>) {
        // The result is passed on unchanged; only the context differs.
        this.delegate.resumeWith(result)
    }
}
