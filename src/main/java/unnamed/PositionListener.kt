/*
 * A DelegatableNode with layout callbacks whose empty defaults make each override optional.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DelegatableNode

interface PositionListener : DelegatableNode {
    fun onGloballyPositioned(coordinates: LayoutCoordinates) {}
    fun onSizeChanged(size: Long) {}
}
