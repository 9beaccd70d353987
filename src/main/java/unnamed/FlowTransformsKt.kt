/*
 * Emits initialValue first. Each upstream value is then passed, with the last emitted value, to
 * transform, and every value of the resulting flow is re-emitted.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun<T, R> Flow<T>.transformLatest(
    initialValue: R,
    transform: suspend (previousValue: R, currentValue: T) -> Flow<R>
): Flow<R> {
    return flow {
        var lastValue: R = initialValue
        emit(lastValue)
        this@transformLatest.collect { currentValue ->
            transform(lastValue, currentValue).collect {
                lastValue = it
                emit(it)
            }
        }
    }
}
