package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine as combineFlows

/** Flow operators in the static form the class screen's loaders call them in. */
object Flows {
    /** The latest values of four flows, transformed each time one of them emits. */
    fun <T1, T2, T3, T4, R> combine(
        flow1: Flow<T1>,
        flow2: Flow<T2>,
        flow3: Flow<T3>,
        flow4: Flow<T4>,
        transform: suspend (T1, T2, T3, T4) -> R,
    ): Flow<R> = combineFlows(flow1, flow2, flow3, flow4, transform)

    /** Runs [flow] to its end, dropping its values. */
    suspend fun collect(flow: Flow<*>) = flow.collect()
}
