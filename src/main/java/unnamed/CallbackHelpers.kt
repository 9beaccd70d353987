package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Callbacks that answer a dialog's request (see Requester).
 */
object CallbackHelpers {
    /** The action that answers a dialog's request with Unit (its OK or dismiss). */
    fun actionCallback(coroutineScope: CoroutineScope, actionHandler: Requester.Request<*, Any>?): () -> Unit =
        dismissAction(coroutineScope, actionHandler)

    /** A click handler that runs a suspending [action] in [coroutineScope]. */
    fun suspendCallback(coroutineScope: CoroutineScope, action: suspend () -> Unit): () -> Unit = {
        coroutineScope.launch { action() }
    }

    /** A click handler that sends one event into [events]. */
    fun callbackOf(coroutineScope: CoroutineScope, events: MutableSharedFlow<Any>): () -> Unit = {
        coroutineScope.launch { events.emit(Unit) }
    }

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
