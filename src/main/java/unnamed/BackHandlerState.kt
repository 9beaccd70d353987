package unnamed

import androidx.activity.OnBackPressedCallback

internal class BackHandlerState(isEnabled: Boolean, private val onBack: ValueHolder2<() -> Unit>) :
    OnBackPressedCallback(isEnabled) {
    /**
     * Reads the holder on each press, so the most recent onBack runs.
     */
    override fun handleOnBackPressed() = onBack.value()
}
