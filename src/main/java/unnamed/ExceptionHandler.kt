package unnamed

import kotlin.coroutines.CoroutineContext

public interface ExceptionHandler : CoroutineContext.Element {
    /**
     * Handles [exception] thrown in the given [context].
     */
    public fun handleException(context: CoroutineContext, exception: Throwable)

    /**
     * The companion is the context key, so coroutineContext[ExceptionHandler] looks it up.
     */
    public companion object ExceptionHandlerKey :
        CoroutineContext.Key<ExceptionHandler>
}
