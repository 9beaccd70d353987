/*
 * Exposes a GraphicsLayer that callers can read and replace.
 */
package unnamed

import androidx.compose.ui.graphics.layer.GraphicsLayer

interface GraphicsLayerHolder {
    fun getLayer(): GraphicsLayer
    fun setLayer(layer: GraphicsLayer)
}
