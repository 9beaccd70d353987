package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retry

// Simple name of the ErrorHandler class, without its package.
val CLASS_NAME = ErrorHandler::class.simpleName!!

/*
 * Passes every failure of the flow to the handler and retries the flow.
 */
fun <T> Flow<T>.catchAndHandle(handler: ErrorHandler): Flow<T> {
    // Returning true retries after every failure with no limit, so a lasting failure resubscribes
    // forever.
    return retry {
        handler.handle(it)
        true
    }
}
