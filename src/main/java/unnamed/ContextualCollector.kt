/*
 * Sends each flow value into a TimeoutLiveData on the given context plus the immediate dispatcher,
 * setting it only after the target's awaitCompletion returns.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class ContextualCollector<T>(
    var target: TimeoutLiveData<T>,
    context: CoroutineContext
) : FlowCollector<T> {
    private val context: CoroutineContext

    init {
        // Values are always delivered on the immediate dispatcher
        this.context = context.plus(
            AppDispatchers.dispatchers().immediate()
        )
    }

    override suspend fun emit(value: T) {
        withContext(this.context) {
            // emit suspends here, so a value is never assigned until awaitCompletion returns.
            target.awaitCompletion()
            target.value = value
        }
    }
}
