/*
 * Wraps a value for chained check calls; create wraps any non-null receiver in ValidationImpl,
 * defaulting to the build's verification mode and DefaultLogger.
 */
package unnamed

import androidx.window.core.BuildConfig
import androidx.window.core.VerificationMode

internal abstract class Validation<T> {
    abstract val value: T

    abstract fun check(message: String, condition: (T) -> Boolean): Validation<T>
    protected fun formatMessage(value: Any, message: String): String {
        // Example: message "too small" and value 3 give "too small value: 3".
        return message + " value: " + value
    }

    internal companion object Factory {
        fun <T : Any> T.create(
            tag: String,
            verificationMode: VerificationMode = BuildConfig.verificationMode,
            logger: Logger = DefaultLogger,
        ): Validation<T> {
            return ValidationImpl<T>(value = this, tag = tag, verificationMode = verificationMode, logger = logger)
        }
    }
}
