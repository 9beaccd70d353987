/*
 * Back-press callback whose handler reads the current lambda from State on each press.
 */
package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.State

internal class BackHandlerState(isEnabled: Boolean, private val onBack: State<() -> Unit>) :
    OnBackPressedCallback(isEnabled) {
    override fun handleOnBackPressed() = onBack.value()
}
