/*
 * Cancellation exception base that skips stack capture: fillInStackTrace stores an empty trace.
 */
package unnamed

import java.util.concurrent.CancellationException

internal abstract class LightweightCancellationException(message: String) :
    CancellationException(message) {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
