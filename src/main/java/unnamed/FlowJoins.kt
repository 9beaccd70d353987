package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach as onEachValue

/**
 * Joins this flow with four others: emits [transform] of the latest values of all five whenever
 * any of them emits, once each has emitted at least once.
 */
fun <T1, T2, T3, T4, T5, R> Flow<T1>.joinAll(
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    transform: (T1, T2, T3, T4, T5) -> R,
): Flow<R> = combine(this, flow2, flow3, flow4, flow5) { a, b, c, d, e -> transform(a, b, c, d, e) }

/** Hands each value to [action] before passing it on downstream. */
fun <T> Flow<T>.onEach(action: FlowCollector<T>): Flow<T> =
    onEachValue { action.emit(it) }
