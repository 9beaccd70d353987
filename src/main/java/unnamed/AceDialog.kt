package unnamed

import kotlinx.coroutines.CoroutineStart

open class AceDialog<I, O> {
    private val currentRequest = ChannelUtils.stateOf<ActionHandler<I, O>?>(null)
    open val requests = currentRequest.opt()

    suspend fun request(input: I): O = try {
        // Only one request may be pending; a second caller fails instead of replacing it.
        if (currentRequest.value != null) {
            throw IllegalStateException("Cannot ask while a request is in progress")
        }

        val dialogRequest = ActionHandler<I, O>(input)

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

    open class ActionHandler<A, B>(open val input: A) {
        private val responseChannel = ChannelFactory.createEventFlow<B>()
        /**
         * Set only by cancel() and checked by respond() before emitting.
         */
        private var cancelled = false
        open val responses = responseChannel.asFlow()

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
