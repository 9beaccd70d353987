/*
 * Resumes coroutine continuations either through their dispatcher or inline on the current
 * thread's event loop. resumeCancellableWith dispatches when the dispatcher asks for it. Otherwise
 * it queues behind an unconfined loop already running on this thread, or runs the continuation
 * inline, first checking for cancellation and swapping in the continuation's thread context around
 * the call. yieldUndispatched uses the same loop so that queued unconfined work runs first. Both
 * raise the loop's use count around inline work and lower it in finally.
 */
package unnamed

import kotlin.coroutines.Continuation

internal val UNDEFINED = ClosedMarker("UNDEFINED")

@JvmField
internal val REUSABLE_CLAIMED = ClosedMarker("REUSABLE_CLAIMED")

internal fun <T> Continuation<T>.resumeCancellableWith(
    result: Result<T>
) {
    if (this is DispatchedContinuation) {
        val state = result.toState()
        if (dispatcher.isDispatchNeeded(context)) {
            // The result and cancellable mode are stored on the continuation itself before it is
            // handed to the dispatcher as the task.
            _state = state
            resumeMode = 1 // cancellable resume mode
            dispatcher.dispatch(context, this)
        } else {
            val eventLoop = ThreadLocalEventLoop.eventLoop
            if (eventLoop.isUnconfinedLoopActive) {
                // queue behind the unconfined loop that is already running
                _state = state
                resumeMode = 1
                eventLoop.dispatchUnconfined(this)
            } else {
                // Marks the loop as in use before running inline; the matching decrement in
                // finally keeps the count balanced even when something throws.
                eventLoop.incrementUseCount(true)
                try {
                    val job = context[Job]
                    // If the job is no longer active, the continuation resumes with the job's
                    // cancellation exception instead of the given result.
                    if (job != null && !job.isActive) {
                        val cause = job.getCancellationException()
                        cancelCompletedResult(state, cause)
                        resumeWith(Result.failure(cause))
                    } else {
                        val continuationContext = continuation.context
                        val oldValue = updateThreadContext(continuationContext, countOrElement)
                        // A completion to track is fetched only when updateThreadContext returned
                        // something other than NO_THREAD_ELEMENTS.
                        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                            continuation.updateUndispatchedCompletion(continuationContext, oldValue)
                        } else {
                            null
                        }
                        try {
                            continuation.resumeWith(result)
                        } finally {
                            // The old thread context is restored when there is no such completion,
                            // or when that completion's clearThreadContext returns true.
                            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                                restoreThreadContext(continuationContext, oldValue)
                            }
                        }
                    }
                    // run the events queued meanwhile
                    while (eventLoop.processUnconfinedEvent()) {}
                } catch (e: Throwable) {
                    // Any throwable from the inline resume or the queued events goes to
                    // handleFatalException instead of reaching the caller.
                    handleFatalException(e)
                } finally {
                    eventLoop.decrementUseCount(true)
                }
            }
        }
    } else {
        // Any other continuation resumes straight away, with no dispatch and no cancellation
        // check.
        resumeWith(result)
    }
}

internal fun DispatchedContinuation<Unit>.yieldUndispatched(): Boolean {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // With nothing queued there is nothing to yield to, so it returns false at once.
    if (eventLoop.isUnconfinedQueueEmpty) {
        return false
    }
    // Inside a running unconfined loop it queues itself behind the pending events and returns
    // true.
    if (eventLoop.isUnconfinedLoopActive) {
        _state = Unit
        resumeMode = 1
        eventLoop.dispatchUnconfined(this)
        return true
    }
    eventLoop.incrementUseCount(true)
    try {
        // Otherwise it runs itself and then drains the events queued meanwhile on this thread,
        // returning false.
        run()
        while (eventLoop.processUnconfinedEvent()) {}
    } catch (e: Throwable) {
        handleFatalException(e)
    } finally {
        eventLoop.decrementUseCount(true)
    }
    return false
}
