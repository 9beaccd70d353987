package unnamed

import android.view.PointerIcon

private val ARROW: V72 = Eb(PointerIcon.TYPE_ARROW)
private val CROSSHAIR: V72 = Eb(PointerIcon.TYPE_CROSSHAIR)
private val TEXT: V72 = Eb(PointerIcon.TYPE_TEXT)
private val HAND: V72 = Eb(PointerIcon.TYPE_HAND)

/**
 * Builds a new instance on every call, unlike the shared ones below.
 */
internal fun create(pointerIconType: Int): V72 {
    return Eb(pointerIconType)
}

val crosshair: V72 get() = CROSSHAIR

val arrow: V72 get() = ARROW

val hand: V72 get() = HAND

val text: V72 get() = TEXT
