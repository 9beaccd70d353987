/*
 * A placement scope that holds a fixed parent width and layout direction.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

internal class ParentConstraints(
    override val parentWidth: Int,
    override val parentLayoutDirection: LayoutDirection
) : androidx.compose.ui.layout.Placeable.PlacementScope() {
}
