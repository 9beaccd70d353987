package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.requireCoordinator
import androidx.compose.ui.unit.Constraints

/**
 * GraphicsLayerModifier is a modifier that modifies the drawing of the wrapped LayoutModifier
 * (or, if there is no LayoutModifier, the layout contents of the modifier chain)
 * by introducing a separate graphics layer for it, and executing drawing
 * into it with the given parameters while drawing into the parent.
 */
class BlockGraphicsLayerModifier(
    var layerBlock: GraphicsLayerScope.() -> Unit,
) : Modifier.Node(), LayoutModifierNode {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            // Places the child unchanged at the origin; only the layer block changes how it is
            // drawn.
            placeable.placeWithLayer(0, 0, layerBlock = layerBlock)
        }
    }

    /**
     * Auto invalidation is off, so reassigning layerBlock takes effect only when invalidateLayer
     * is called.
     */
    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun toString(): String = "BlockGraphicsLayerModifier(block=$layerBlock)"

    fun invalidateLayer() {
        // requireCoordinator throws if this node is not attached.
        requireCoordinator(Nodes.Layout).wrapped?.updateLayerBlock(layerBlock, true)
    }
}
