package unnamed

import kotlin.SubclassOptInRequired

/**
 * Implementers must opt in to ExperimentalFlowApi; collect returns Nothing, so it never completes
 * normally.
 */
@SubclassOptInRequired(ExperimentalFlowApi::class)
interface Flow3<out T> : Flow2<T> {
    /**
     * Accepts the given [collector] and emits values into it.
     *
     * @param collector the flow collector that receives the emitted values.
     */
    override suspend fun collect(collector: ValueEmitter<T>): Nothing
}
