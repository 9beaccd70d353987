package unnamed

import kotlin.coroutines.CoroutineContext

internal class LoggingJob(parentContext: CoroutineContext, active: Boolean) : AbstractCoroutine<Unit>(parentContext, true, active) {
    /**
     * Sends every exception to handleCoroutineException with this job's context and always reports
     * it handled.
     */
    override fun handleException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}
