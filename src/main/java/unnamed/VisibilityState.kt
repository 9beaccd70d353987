/*
 * Keeps visibility in Compose state, so composables that read isVisible recompose when setVisible
 * changes it. Subclasses supply the transitions, the current and target states, and disposal.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

sealed class VisibilityState<S> {
    private val visibleState = mutableStateOf(false)

    val isVisible: Boolean
        get() = visibleState.value

    fun setVisible(visible: Boolean) {
        this.visibleState.value = visible
    }

    abstract fun addTransition(transition: AnimationTarget<S>)

    abstract fun setTargetState(target: S)

    abstract val currentState: S

    abstract val targetState: S

    abstract fun dispose()
}
