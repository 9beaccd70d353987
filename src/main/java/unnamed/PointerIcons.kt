/*
 * Exposes Compose pointer icons for the Android arrow, crosshair, text and hand pointer types.
 * Each is built once and returned by a getter, and a factory covers any other type id.
 */
package unnamed

import android.view.PointerIcon
import androidx.compose.ui.input.pointer.PointerIcon as ComposePointerIcon

private val ARROW: ComposePointerIcon = ComposePointerIcon(PointerIcon.TYPE_ARROW)
private val CROSSHAIR: ComposePointerIcon = ComposePointerIcon(PointerIcon.TYPE_CROSSHAIR)
private val TEXT: ComposePointerIcon = ComposePointerIcon(PointerIcon.TYPE_TEXT)
private val HAND: ComposePointerIcon = ComposePointerIcon(PointerIcon.TYPE_HAND)

/**
 * create builds a new icon on every call instead of reusing the cached ones.
 */
internal fun create(pointerIconType: Int): ComposePointerIcon {
    return ComposePointerIcon(pointerIconType)
}

val crosshair: ComposePointerIcon get() = CROSSHAIR

val arrow: ComposePointerIcon get() = ARROW

val hand: ComposePointerIcon get() = HAND

val text: ComposePointerIcon get() = TEXT
