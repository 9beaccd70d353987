/*
 * Modifier element type declaring one callback that takes layout coordinates.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates

internal interface OnPositionedModifier : Modifier.Element {
    fun onPositioned(coordinates: LayoutCoordinates)
}
