/*
 * Forwards only every n-th value of a source flow. Each collect wraps the downstream collector in
 * SampledCollector, which bumps the shared counter once per value.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SampledFlow<T>(
    private val source: Flow<T>,
    private val counter: Ref.IntRef,
    private val every: Int
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        val sampler = SampledCollector(collector, counter, every)
        source.collect(sampler)
    }

    class SampledCollector<T>(
        private val downstream: FlowCollector<T>,
        private val counter: Ref.IntRef,
        private val every: Int
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            counter.element++
            if (counter.element % every == 0) {
                downstream.emit(value)
            }
        }
    }
}
