package unnamed

import androidx.compose.runtime.RememberObserver
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.layer.GraphicsLayer

internal class RememberedGraphicsLayer(
    private val graphicsContext: GraphicsContext,
) : RememberObserver {

    /**
     * The layer is created on construction and lives until onForgotten or onAbandoned releases it.
     */
    val layer: GraphicsLayer = graphicsContext.createGraphicsLayer()

    override fun onRemembered() {}

    // The layer is handed back to the graphics context when this holder is dropped
    override fun onForgotten() {
        graphicsContext.releaseGraphicsLayer(layer)
    }

    /**
     * Releases the layer just as onForgotten does.
     */
    override fun onAbandoned() {
        graphicsContext.releaseGraphicsLayer(layer)
    }
}
