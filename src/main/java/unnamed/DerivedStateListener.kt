package unnamed

import androidx.compose.runtime.DerivedState

/**
 * Internal listener meant to track derived state changes.
 */
internal interface DerivedStateListener {
    /**
     * Activation and deactivation are reported as pairs for each derived state.
     */
    fun onDerivedStateActivated(derivedState: DerivedState<*>)
    fun onDerivedStateDeactivated(derivedState: DerivedState<*>)
}
