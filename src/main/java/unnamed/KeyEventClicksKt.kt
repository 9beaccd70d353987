/*
 * Classifies Compose key events on Enter, numpad Enter and D-pad center as presses or clicks. It
 * also reads the tap timeout once and checks whether a node's view has any ancestor that asks to
 * delay its children's pressed state.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.ui.node.DelegatableNode

/**
 * A key-down of one of the enter-like keys counts as a press. Any other event type or key gives
 * false.
 */
internal fun KeyEvent.isPress(): Boolean {
    return when (type) {
        KeyEventKind.Down -> isEnterKey()
        else -> false
    }
}

/**
 * A key-up of the same keys counts as the click, so a full click is a press followed by this
 * release.
 */
internal fun KeyEvent.isClick(): Boolean {
    return when (type) {
        KeyEventKind.Up -> isEnterKey()
        else -> false
    }
}

private fun KeyEvent.isEnterKey(): Boolean {
    // The Compose key is mapped back to its native Android key code before it is compared.
    return when (nativeKeyCodeFromKey(key)) {
        KeyEvent.KEYCODE_NUMPAD_ENTER -> true
        KeyEvent.KEYCODE_ENTER -> true
        KeyEvent.KEYCODE_DPAD_CENTER -> true
        else -> false
    }
}

/**
 * Taken from ViewConfiguration once, when this file is first used, and kept in milliseconds as a
 * Long.
 */
internal val tapTimeout = ViewConfiguration.getTapTimeout().toLong()

internal val DelegatableNode.isClickInteraction: Boolean
    get() {
        // True only when some ancestor of the node's view asks to delay the pressed state.
        return this.nodeView.shouldDelayPressedState()
    }

// Returns true if any ancestor ViewGroup asks to delay the pressed state of its children
private fun View.shouldDelayPressedState(): Boolean {
    var result = false
    var parent: ViewParent? = parent
    // The walk ends at the first parent that is not a ViewGroup, such as the view root, or at the
    // first ancestor that asks for the delay.
    while (parent != null && parent is ViewGroup) {
        if ((parent as ViewGroup).shouldDelayChildPressedState()) {
            result = true
            break
        }
        parent = parent.getParent()
    }
    return result
}
