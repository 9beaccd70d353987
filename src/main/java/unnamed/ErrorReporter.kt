package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends a caught, non-fatal error to crash reporting, with optional key/value details that are
 * set on the report before it is recorded.
 */
object ErrorReporter {
    @JvmStatic
    @JvmOverloads
    fun report(error: Throwable, details: Map<String, String> = emptyMap()) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        details.forEach { (key, value) -> crashlytics.setCustomKey(key, value) }
        crashlytics.recordException(error)
    }

    /** Adds a line to the next crash report's log. */
    @JvmStatic
    fun log(message: String) = FirebaseCrashlytics.getInstance().log(message)
}
