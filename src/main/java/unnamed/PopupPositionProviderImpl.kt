/*
 * Places a popup at the anchor's top-left, offset by a position read from a source and by an
 * offset that the alignment computes from the popup's size. When the source reports no position,
 * the last one is reused.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

internal class PopupPositionProviderImpl(
    private val handleReferencePoint: PopupAlignment,
    private val positionProvider: TimestampSource,
) : PositionProvider {
    /**
     * Starts unspecified, so the fallback stays unspecified until a specified position arrives.
     */
    private var lastPosition: Long = Velocity2.unspecified

    override fun calculatePosition(
        anchorBounds: PixelBounds,
        windowSize: Long,
        layoutDirection: LayoutDirection,
        popupContentSize: Long,
    ): Long {
        // Keep the last known position while the provider reports none
        var position = positionProvider.current()
        if (!position.isSpecified) {
            position = lastPosition
        }
        lastPosition = position
        // Aligns the content size against a zero size, and adds the result as a further offset.
        val handlePos = handleReferencePoint.align(
            popupContentSize,
            PackedSize.zero,
            layoutDirection,
        )
        return anchorBounds.topLeft + position.round() + handlePos
    }
}
