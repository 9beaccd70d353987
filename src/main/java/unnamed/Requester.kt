package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

open class Requester<I, O> {
    private val currentRequest = MutableStateFlow<Request<I, O>?>(null)
    open val requests = currentRequest.asStateFlow()

    /** The pending request, or null: the form the page's screen collects. */
    fun stateFlow(): StateFlow<Request<I, O>?> = requests

    suspend fun request(input: I): O = if (currentRequest.value != null) {
        // Only one request may be pending; a second caller fails instead of replacing it.
        throw IllegalStateException("Cannot ask while a request is in progress")
    } else try {
        val dialogRequest = Request<I, O>(input)

        coroutineScope {
            /*
             * Starting undispatched subscribes to the responses before the
             * request is published, so a quick response isn't missed.
             */
            val response = async(start = CoroutineStart.UNDISPATCHED) {
                dialogRequest.responses.first()
            }
            currentRequest.value = dialogRequest
            response.await()
        }
    } finally {
        // After a response or cancellation, marks the handler cancelled so later respond calls
        // throw, then clears the slot for the next request.
        currentRequest.value?.cancel()
        currentRequest.value = null
    }

    open class Request<A, B>(open val input: A) {
        private val responseChannel = MutableSharedFlow<B>()
        /**
         * Set only by cancel() and checked by respond() before emitting.
         */
        private var cancelled = false
        open val responses = responseChannel.asSharedFlow()

        open fun cancel() {
            cancelled = true
        }

        open val isCancelled: Boolean
            get() = cancelled

        suspend fun respond(output: B) {
            if (cancelled) {
                throw IllegalStateException("Cannot respond to a cancelled or completed request")
            }
            responseChannel.emit(output)
        }
    }
}

/** Answers no pick to a chooser's request whose asker takes none (the page's note chooser, cancelled or dismissed). */
@Suppress("UNCHECKED_CAST")
suspend fun <B : Any> Requester.Request<*, B>.respond(none: Nothing?) = (this as Requester.Request<*, B?>).respond(none)
