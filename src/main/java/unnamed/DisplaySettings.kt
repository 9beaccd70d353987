/*
 * Keeps an enabled flag for each instance, exposed through Flaggable, and a dimension value
 * wrapped by PointerKeyboardModifiers.create.
 */
package unnamed

import androidx.compose.runtime.x

class DisplaySettings : Flaggable {

    private val enabledState: MutableValue<Boolean> = x.j(false)

    override val isEnabled: Boolean
        get() = enabledState.value

    fun setDimension(dimension: Int) {
        dimensionState.value = PointerKeyboardModifiers.create(dimension)
    }

    fun setEnabled(isEnabled: Boolean) {
        enabledState.value = isEnabled
    }

    companion object {
        /**
         * Lives in the companion, so calls to setDimension on any instance write this one shared
         * value.
         */
        private val dimensionState: MutableValue<PointerKeyboardModifiers> =
            x.j(PointerKeyboardModifiers.create(noButtons))
    }
}
