package unnamed

import java.util.concurrent.CancellationException

// Cancellation exception used to cancel children of a scoped flow; it carries no stack trace.
class ChildCancelledException internal constructor() :
    CancellationException("Child of the scoped flow was cancelled") {

    /**
     * Leaves the stack trace empty so frequent cancellations skip capturing frames.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
