/*
 * Chooses a log level from a response's outcome and passes the message lambda to UALog unchanged:
 * parse errors log at ERROR, HTTP errors at DEBUG, other exceptions at WARN, failures without an
 * exception at ERROR, and everything else at DEBUG.
 */
package unnamed

import android.util.Log
import com.urbanairship.UALog

fun DeferredResponse<*>.logThrowable(message: () -> String) {
    if (exception != null) when (exception) {
        is ResponseParseException -> UALog.log(Log.ERROR, exception, message)
        is HttpException -> UALog.log(Log.DEBUG, exception, message)
        else -> UALog.log(Log.WARN, exception, message)
    } else if (isFailure()) {
        UALog.log(Log.ERROR, null, message)
    } else {
        UALog.log(Log.DEBUG, null, message)
    }
}

fun RequestClient.wrap(): WrappedRequestClient = WrappedRequestClient(this)
