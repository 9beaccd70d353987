package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The screens' forms of a Requester: the request waiting for an answer, its input, and callbacks that emit or answer on a scope. */
fun <I, O> Requester<I, O>.pending(): StateFlow<Requester.Request<I, O>?> = requests

fun <I, O> Requester.Request<I, O>.payload(): I = input
val <I> Requester.Request<I, *>.items: I get() = input

/** Answers [request] (if any) with the callback's value. */
fun <I, O> CoroutineScope.responder(request: Requester.Request<I, O>?): (O) -> Unit = { output ->
    launch { request?.takeUnless { it.isCancelled }?.respond(output) }
}

/** Answers [request] (if any) with Unit. */
fun <I> CoroutineScope.unitResponder(request: Requester.Request<I, in Unit>?): () -> Unit = {
    launch { request?.takeUnless { it.isCancelled }?.respond(Unit) }
}

fun CoroutineScope.launcher(block: suspend () -> Unit): () -> Unit = { launch { block() } }
fun CoroutineScope.launchAsCallback(block: suspend () -> Unit): () -> Unit = launcher(block)
fun <I, O> CoroutineScope.toSelectionCallback(request: Requester.Request<I, O>?): (O) -> Unit = responder(request)

fun <T> CoroutineScope.valueEmitter(flow: MutableSharedFlow<T>): (T) -> Unit = { value -> launch { flow.emit(value) } }

/** Emits [value] without waiting: dropped when the flow has no room for it. */
fun <T> MutableSharedFlow<T>.send(value: T) {
    tryEmit(value)
}

fun CoroutineScope.unitEmitter(flow: MutableSharedFlow<Unit>): () -> Unit = { launch { flow.emit(Unit) } }
