package unnamed

import androidx.compose.ui.input.key.Key

/**
 * Creates a [Key] from a native key event's key code.
 *
 * @param nativeKeyCode The native key code.
 */
internal fun keyFromNativeKeyCode(nativeKeyCode: Int) = Key(nativeKeyCode.toLong() shl 32)

/**
 * Returns the native key code that generated a [Key].
 */
internal fun Key.nativeKeyCode() = (keyCode shr 32).toInt()
