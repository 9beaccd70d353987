/*
 * Reports a back-button press only on its key-down event; also defines an empty no-op function.
 */
package unnamed

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

fun KeyEvent.isBackKey(): Boolean {
    return this.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK &&
            this.type == KeyEventType.KeyDown
}
fun noOp() {}
