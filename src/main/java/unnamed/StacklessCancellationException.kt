package unnamed

import java.util.concurrent.CancellationException

/**
 * A single shared cancellation exception whose stack trace is taken from StackTraceProvider
 * instead of being captured.
 */
object StacklessCancellationException: CancellationException() {
    override fun fillInStackTrace(): Throwable {
        stackTrace = StackTraceProvider.get()
        return this
    }
}
