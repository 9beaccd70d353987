package unnamed

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType

/**
 * Returns the [Key] for the key code of this [KeyEvent].
 */
inline val KeyEvent.key: Key
    get() = Key(keyCode)

/** Returns the type of this [KeyEvent] */
val KeyEvent.type: KeyEventType
    get() = when (action) {
        // Only ACTION_DOWN and ACTION_UP are mapped. ACTION_MULTIPLE and any other action give
        // Unknown, so callers must handle Unknown.
        KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
        KeyEvent.ACTION_UP -> KeyEventType.KeyUp
        else -> KeyEventType.Unknown
    }

/** Returns true if the Alt key was pressed during this [KeyEvent]. */
inline val KeyEvent.isAltPressed: Boolean get() = isAltPressed()

/**
 * Returns true if the Ctrl key was pressed during this [KeyEvent].
 */
inline val KeyEvent.isCtrlPressed: Boolean get() = isCtrlPressed()

/**
 * Returns true if the Shift key was pressed during this [KeyEvent].
 */
inline val KeyEvent.isShiftPressed: Boolean get() = isShiftPressed()

/**
 * Returns the Unicode character produced by this [KeyEvent].
 */
val KeyEvent.utf16CodePoint: Int get() = unicodeChar
