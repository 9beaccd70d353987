/*
 * A Placeable whose only content is a fixed measured size: it reports no alignment lines and does
 * nothing when placed.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.layout.Placeable

private class FixedSizeNode(width: Int, height: Int) : Placeable() {
    // no alignment line positions are provided
    override fun get(alignmentLine: AlignmentLine): Int = Int.MIN_VALUE
    /**
     * Placement is a no-op, so the position, zIndex and layerBlock arguments are ignored.
     */
    override fun placeAt(
        position: IntOffset,
        zIndex: Float,
        layerBlock: (GraphicsLayerScope.() -> Unit)?
    ) { }
    /**
     * The size is set once at construction and not changed afterwards.
     */
    init { measuredSize = IntSize(width, height) }
}
