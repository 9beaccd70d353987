/*
 * Holds an input mode in Compose snapshot state, starting from initialInputMode; count() reads the
 * current value and setInputMode replaces it.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.InputMode

class InputModeState(
  initialInputMode: InputMode,
  private val onRequestInputModeChange: (InputMode) -> Boolean,
) : Countable {
  override fun count(): InputMode = inputMode.value
  private val inputMode: MutableValue<InputMode> = mutableStateOf(initialInputMode)
  fun setInputMode(i: InputMode) {
    inputMode.value = i
  }
}
