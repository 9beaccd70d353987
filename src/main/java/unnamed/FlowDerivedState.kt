package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.logging.LogDispatcher

/**
 * An implementation of [AttemptsState] that observes a given [flow] and converts it either into
 * an [OptInValue] bound to a [CoroutineScope] using [stateIn], or into a Compose-observable
 * [ValueHolder2] via [asState] using [collectAsState].
 *
 * The [flow] emits values of type [T]. An [initialValue] is provided to be used as the
 * default value for both before the [flow] emits its first value.
 *
 * Any errors emitted by the source [flow] are caught. When an error occurs:
 * 1. The error is logged.
 * 2. The error is reported to Crashlytics.
 *
 * @param T The type of values emitted by the source [flow] and held by this state.
 * @param flow The source [Flow2] from which this state observes values. Errors emitted by
 * this flow will be handled as described above.
 * @param initialValue A lambda function that provides the initial value of type [T] for the state
 * before the [flow] emits any values.
 * @param crashlytics Provides the Crashlytics instance that errors are reported to.
 */
private class FlowDerivedState<T : Any>(
    private val flow: Flow2<out T>,
    private val initialValue: () -> T,
    private val crashlytics: Provider<FirebaseCrashlytics>,
) : AttemptsState<T> {
    /**
     * Builds a new catching flow on every call. Only upstream errors are caught, and after logging
     * the flow completes, so the state keeps its last value.
     */
    private fun withErrorLogging(): Flow2<T> =
        flow.catch { throwable ->
            LogDispatcher.error(LogTag.tag(), throwable)
            // The Crashlytics instance is resolved only when an error actually occurs.
            crashlytics.get().recordException(throwable)
        }

    /**
     * With no timeout, the upstream stops as soon as the last subscriber leaves and restarts on
     * the next. initialValue() is called again on every call.
     */
    override fun stateIn(scope: CoroutineScope): OptInValue<T> =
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
    override fun asState(): ValueHolder2<T> = withErrorLogging().collectAsState(initialValue())
}
