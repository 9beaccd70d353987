package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.logging.LogDispatcher
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.stateIn

/**
 * An implementation of [AttemptsState] that observes a given [flow] and converts it either into
 * a [StateFlow] bound to a [CoroutineScope] using [stateIn], or into a Compose-observable
 * [State] via [asState] using [collectAsState].
 *
 * The [flow] emits values of type [T]. An [initialValue] is provided to be used as the
 * default value for both before the [flow] emits its first value.
 *
 * Any errors emitted by the source [flow] are caught. When an error occurs:
 * 1. The error is logged.
 * 2. The error is reported to Crashlytics.
 *
 * @param T The type of values emitted by the source [flow] and held by this state.
 * @param flow The source [Flow] from which this state observes values. Errors emitted by
 * this flow will be handled as described above.
 * @param initialValue A lambda function that provides the initial value of type [T] for the state
 * before the [flow] emits any values.
 * @param crashlytics Provides the Crashlytics instance that errors are reported to.
 */
private class FlowDerivedState<T : Any>(
    private val flow: Flow<out T>,
    private val initialValue: () -> T,
    private val crashlytics: Provider<FirebaseCrashlytics>,
) : FlowState<T> {
    /**
     * Builds a new catching flow on every call. Only upstream errors are caught, and after logging
     * the flow completes, so the state keeps its last value.
     */
    private fun withErrorLogging(): Flow<T> =
        flow.catch { throwable ->
            LogDispatcher.error(LogTag.tag(), throwable)
            // The Crashlytics instance is resolved only when an error actually occurs.
            crashlytics.get().recordException(throwable)
        }

    /**
     * With no timeout, the upstream stops as soon as the last subscriber leaves and restarts on
     * the next. initialValue() is called again on every call.
     */
    override fun stateIn(scope: CoroutineScope): StateFlow<T> =
        withErrorLogging()
            .stateIn(
                scope,
                SharingStarted.WhileSubscribed(),
                initialValue(),
            )

    /**
     * The state shows initialValue() until the flow first emits.
     */
    @Composable
    override fun asState(): State<T> = withErrorLogging().collectAsState(initialValue())
}

/** The log tag of the states built here. */
private object LogTag {
    fun tag(): String = "FlowDerivedState"
}

private val crashlyticsProvider = Provider { FirebaseCrashlytics.getInstance() }

/**
 * An AttemptsState whose values are never null: it starts from a non-null initial value.
 */
interface FlowState<T : Any> : AttemptsState<T> {
    override fun stateIn(scope: CoroutineScope): StateFlow<T>

    @Composable
    override fun asState(): State<T>
}

/** This flow as a state holding [initialValue] until the flow first emits. */
fun <T : Any> Flow<out T>.toAttemptsState(initialValue: T): FlowState<T> =
    FlowDerivedState(this, { initialValue }, crashlyticsProvider)

/** This flow as a state holding null until the flow first emits. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Flow<out T?>.toAttemptsState(initialValue: Nothing?): AttemptsState<T> =
    FlowDerivedState(this as Flow<T>, { initialValue } as () -> T, crashlyticsProvider)

/** This flow as a state holding [initialValue]'s value until the flow first emits. */
fun <T : Any> Flow<out T>.toAttemptsState(initialValue: () -> T): FlowState<T> =
    FlowDerivedState(this, initialValue, crashlyticsProvider)

/** [flow] as a state holding [initialValue]'s value until the flow first emits. */
fun <T : Any> attemptsState(flow: Flow<out T>, initialValue: () -> T): FlowState<T> =
    FlowDerivedState(flow, initialValue, crashlyticsProvider)
