package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * Popup position provider that places the popup's top left corner at
 * [localPosition] relative to the anchor, aligned on each axis to fit the window.
 */
class PopupPositionProvider(private val localPosition: IntOffset) : PositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Position popup's top left corner at the given [localPosition]
        val x = calculateHorizontal(
            anchorBounds.left + localPosition.x,
            popupContentSize.width,
            windowSize.width,
            layoutDirection == LayoutDirection.Ltr
        )

        // Only the horizontal fit depends on layout direction; vertical placement does not.
        val y = calculateVertical(anchorBounds.top + localPosition.y, popupContentSize.height, windowSize.height)

        return IntOffset(x, y)
    }
}
