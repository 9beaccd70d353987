/*
 * Exposes soft keyboard visibility as Compose state. keyboardAsState remembers a state that starts
 * as Closed. While the effect for the current view is active, a global layout listener recomputes
 * that state after each layout pass. The returned GlobalLayoutDisposable removes that same
 * listener when the effect leaves or the view changes.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import com.belrelor.android.app.ui.compose.utils.Keyboard

@Composable
fun keyboardAsState(): State<Keyboard> {
    val keyboardState = remember {
        mutableStateOf(Keyboard.Closed)
    }

    val view = LocalView.current
    DisposableEffect(view) {
        registerListener(view, keyboardState, this)
    }

    return keyboardState
}

private fun registerListener(
    view: View,
    keyboardState: MutableState<Keyboard>,
    disposableEffectScope: DisposableEffectScope
): DisposableEffectResult {
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        updateKeyboardState(view, keyboardState)
    }
    val viewTreeObserver = view.viewTreeObserver
    viewTreeObserver.addOnGlobalLayoutListener(listener)

    // The listener instance is handed over so that dispose removes exactly the one added above.
    return GlobalLayoutDisposable(viewTreeObserver, listener)
}

private fun updateKeyboardState(view: View, keyboardState: MutableState<Keyboard>) {
    val r = Rect()
    view.getWindowVisibleDisplayFrame(r)
    val screenHeight = view.rootView.height
    //r.bottom is the position above soft keypad or device button.
    // if keypad is shown, the r.bottom is smaller than that before.
    val keypadHeight = screenHeight - r.bottom

    // The threshold is 15% of the root view height. With a 2000 px root, a bottom of 1200 gives
    // 800 > 300, so the state is Opened. A bottom of 1950 gives 50, so the state is Closed.
    keyboardState.value = if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
        // keyboard is opened
        Keyboard.Opened
    } else {
        // keyboard is closed
        Keyboard.Closed
    }
}
