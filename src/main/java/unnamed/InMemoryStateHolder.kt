package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A basic, thread-safe holder of a [DataState].
 *
 * The [updateState] method replaces an unset or initial state with the incoming state, and
 * replaces a versioned state only when the incoming state has a newer version.
 */
class InMemoryStateHolder<T> {
    private val state = MutableStateFlow(InitialState as DataState<T>)

    val value: DataState<T>
        get() = state.value

    val flow: StateFlow<DataState<T>>
        get() = state

    fun updateState(newState: DataState<T>): DataState<T> {
        var change: DataState<T>
        // Recomputed from the latest value until compareAndSet succeeds, so a state written
        // concurrently is never silently overwritten.
        do {
            val cv = state.value
            val v: DataState<T> = when (cv) {
                // Accept incoming state if our existing state is unset, or if the incoming state is
                // newer.
                is UnsetState,
                InitialState -> newState

                is NewerStateCheck -> {
                    // Equal versions keep the current state; only a strictly higher version wins.
                    if (newState.version > cv.version) newState else cv
                }
                // keep the current state
                is PendingState -> cv

                // compile-time safety check for all DataState types
            }
            change = v
        } while (!state.compareAndSet(cv, v))

        // This is the state now stored, not necessarily newState.
        return change
    }
}
