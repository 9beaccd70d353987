package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The scope a state's flow is bound to, under the name the preview states use. */
typealias LaunchScope = CoroutineScope

/** Compose state under the name the preview states use. */
typealias ObservableState<T> = State<T>

/**
 * A value derived from flows that a screen reads either as a StateFlow bound to a scope or as
 * Compose state. An implementation gives one of the three flow forms (stateIn, asFlow and toFlow
 * are the names its callers use); the other two hand on to it.
 */
interface AttemptsState<T> {
    fun stateIn(scope: CoroutineScope): StateFlow<T?> = asFlow(scope)

    fun asFlow(scope: CoroutineScope): StateFlow<T?> = toFlow(scope)

    fun toFlow(scope: CoroutineScope): StateFlow<T?> = stateIn(scope)

    @Composable
    fun asState(): State<T?>
}

/** The flow as a state that holds [initialValue] until the flow first emits. */
fun <T : Any> Flow<T?>.toAttemptsState(initialValue: T?): AttemptsState<T> =
    FlowAttemptsState(this, initialValue)

/** With a non-null first value the state never holds null, and says so in its types. */
fun <T : Any> Flow<T>.toAttemptsState(initialValue: T): FlowState<T> = FlowState(this, initialValue)

class FlowState<T : Any>(
    private val flow: Flow<T>,
    private val initialValue: T,
) : AttemptsState<T> {
    override fun stateIn(scope: CoroutineScope): StateFlow<T> =
        flow.stateIn(scope, SharingStarted.WhileSubscribed(), initialValue)

    override fun asFlow(scope: CoroutineScope): StateFlow<T> = stateIn(scope)

    @Composable
    override fun asState(): State<T> = flow.collectAsState(initialValue)
}

private class FlowAttemptsState<T : Any>(
    private val flow: Flow<T?>,
    private val initialValue: T?,
) : AttemptsState<T> {
    override fun stateIn(scope: CoroutineScope): StateFlow<T?> =
        flow.stateIn(scope, SharingStarted.WhileSubscribed(), initialValue)

    @Composable
    override fun asState(): State<T?> = flow.collectAsState(initialValue)
}
