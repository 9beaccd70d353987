/*
 * Once per upstream emission, emits the negation of the store's intervalElapsed to the wrapped
 * Boolean collector; the value's content is ignored.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ElapsedTimeCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val store: AskAgainStore
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as Number).toLong()
        collector.emit(!store.intervalElapsed)
    }
}
