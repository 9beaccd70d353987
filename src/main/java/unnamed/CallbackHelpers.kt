package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Callbacks that answer a dialog's request (see Requester).
 */
object CallbackHelpers {
    /** A click handler that runs a suspending action in [scope]. */
    fun launchCallback(scope: CoroutineScope, action: suspend () -> Unit): () -> Unit = {
        scope.launch { action() }
    }

    /** A result callback that emits each result into [flow] from [scope]. */
    fun <T> emitInScope(scope: CoroutineScope, flow: MutableSharedFlow<T>): (T) -> Unit = { result ->
        scope.launch { flow.emit(result) }
    }

    /** The action that dismisses the request's dialog: it answers the request, which ends it. */
    fun dismissAction(scope: CoroutineScope, handler: Requester.Request<*, Any>?): () -> Unit = {
        if (handler != null && !handler.isCancelled) {
            scope.launch { handler.respond(Unit) }
        }
    }
}
