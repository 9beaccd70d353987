package unnamed

import androidx.compose.ui.graphics.layer.GraphicsLayer

private class GraphicsLayerHolder2(
    private val graphicsContext: GraphicsLayerHolder,
) : yp2 {

    /**
     * The layer is created on construction and lives until d or e releases it.
     */
    val layer: GraphicsLayer = graphicsContext.createLayer()

    override fun c() {}

    // The layer is handed back to the graphics context when this holder is dropped
    override fun d() {
        graphicsContext.releaseLayer(layer)
    }

    /**
     * Releases the layer just as d does.
     */
    override fun e() {
        graphicsContext.releaseLayer(layer)
    }
}
