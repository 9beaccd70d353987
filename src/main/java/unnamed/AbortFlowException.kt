package unnamed

import java.util.concurrent.CancellationException

/**
 * An exception that is thrown to abort flow collection.
 */
class AbortFlowException(@JvmField @Transient val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    /**
     * No stack trace is captured, keeping repeated aborts cheap.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = arrayOf()
        return this
    }
}
