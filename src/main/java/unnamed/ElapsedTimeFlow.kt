package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every emission of [flow] to the negation of [AskAgainStore.isIntervalElapsed].
 */
internal class ElapsedTimeFlow(
    private val flow: Flow<Long>,
    private val store: AskAgainStore
): Flow<Boolean> {

    /**
     * Each time the last-asked flow emits, isIntervalElapsed is checked again; the time values are
     * not passed on.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ElapsedTimeCollector(collector, store))
    }
}
