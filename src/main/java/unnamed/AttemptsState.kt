package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * A value that screens read either as a StateFlow bound to a scope or as Compose state; it holds an
 * initial value (possibly null) until its source first emits. FlowDerivedState builds one from a
 * flow (toAttemptsState, attemptsState).
 */
interface AttemptsState<T> {
    /**
     * The state as a StateFlow in [scope]. A state implements this or one of its other names
     * (asFlow, toFlow); each leads to the next.
     */
    fun stateIn(scope: CoroutineScope): StateFlow<T?> = asFlow(scope)

    @Composable
    fun asState(): State<T?>

    /** stateIn under the name some states are read by, typed as the state's own values. */
    fun asFlow(scope: CoroutineScope): StateFlow<T> = toFlow(scope)

    /** stateIn under the name some states are read by, typed as the state's own values. */
    @Suppress("UNCHECKED_CAST")
    fun toFlow(scope: CoroutineScope): StateFlow<T> = stateIn(scope) as StateFlow<T>
}
