package unnamed

import kotlin.SubclassOptInRequired

/**
 * An [EventFlow] that values can also be emitted into.
 */
@SubclassOptInRequired(ExperimentalFlowApi::class)
interface MutableEventFlow<T> : EventFlow<T>, FlowCollector<T> {
    /**
     * Attempts to emit [value]; returns whether it was emitted.
     */
    fun tryEmit(value: T): Boolean
    /**
     * This is exposed as a StateFlow, so callers can watch the subscriber count change.
     */
    fun subscriptionCount(): StateFlow<Int>
    fun resetReplayCache()
    override suspend fun emit(value: T)
}
