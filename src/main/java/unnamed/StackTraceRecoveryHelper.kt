package unnamed

internal object StackTraceRecoveryHelper {
    /**
     * The continuation class name; falls back to a fixed name if it can't be resolved.
     */
    private val baseContinuationName = runCatching {
        // runCatching keeps a failed lookup from breaking object initialization; the fallback is
        // the same class name.
        Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").canonicalName
    }.getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }

    /**
     * The reference StackTraceElement.
     */
    private val callerFrame = StackFrameFactory().createBoundaryFrame()

    /**
     * Class name of this helper class; falls back to a fixed name if it can't be resolved.
     */
    private val recoveryClassName = runCatching {
        StackTraceRecoveryHelper::class.java.canonicalName
    }.getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }

    /**
     * Returns [exception] unchanged; no stack trace recovery is done.
     */
    @JvmStatic
    fun <E : Throwable> recoverStackTrace(
        exception: E,
    ): E {
        // Hands back the very instance passed in, so its stack trace stays exactly as thrown.
        return exception
    }
}
