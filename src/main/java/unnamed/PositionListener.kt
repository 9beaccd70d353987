package unnamed

import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Both callbacks do nothing by default, so an implementer overrides only the one it needs.
 */
interface PositionListener : BaseItemMarker {
    fun onGloballyPositioned(coordinates: LayoutCoordinates) {}
    fun onSizeChanged(size: Long) {}
}
