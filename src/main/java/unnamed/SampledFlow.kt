package unnamed

import kotlin.jvm.internal.Ref

class SampledFlow<T>(
    private val source: Flow2<T>,
    private val counter: Ref.IntRef,
    private val every: Int
) : Flow2<T> {

    override suspend fun collect(collector: ValueEmitter<T>) {
        val sampler = SampledCollector(collector, counter, every)
        source.collect(sampler)
    }

    class SampledCollector<T>(
        private val downstream: ValueEmitter<T>,
        private val counter: Ref.IntRef,
        private val every: Int
    ) : ValueEmitter<T> {

        override suspend fun emit(value: T) {
            // Counting starts at one, so with every = 3 the values 3, 6 and 9 pass. every must not
            // be zero.
            counter.element++
            if (counter.element % every == 0) {
                downstream.emit(value)
            }
        }
    }
}
