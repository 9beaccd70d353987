/*
 * Modifier element whose implementers receive the layout coordinates once the element is
 * positioned.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates

interface PositionedModifier : Modifier.Element {
    fun onPositioned(coordinates: LayoutCoordinates)
}
