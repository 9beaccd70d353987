/*
 * Runs an action against a ContextEmitter bound to the caller's coroutine context, releasing it on
 * success or failure, then runs a wrapped SafeCollector in turn.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

public class SafeCollector<T>(
    private val collector: FlowCollector<T>,
    private val action: suspend (collector: FlowCollector<T>) -> Unit
) : FlowCollector<T> {
    // Runs the action on a context-bound emitter, then continues with a nested SafeCollector, if any.
    public suspend fun collectSafely() {
        val emitter = ContextEmitter(collector, coroutineContext)
        try {
            action(emitter)
        } catch (exception: Throwable) {
            emitter.releaseIntercepted()
            throw exception
        }
        emitter.releaseIntercepted()
        if (collector is SafeCollector<*>) collector.collectSafely()
    }

    override suspend fun emit(value: T) {
        // Direct emits skip the context-bound emitter.
        collector.emit(value)
    }
}
