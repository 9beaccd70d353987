/*
 * Gives a composable a GraphicsLayer built from the current graphics context.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.platform.LocalGraphicsContext

val defaultGraphicsLayerId = Color.Black

@Composable
fun rememberGraphicsLayer(): GraphicsLayer {
    val graphicsContext = LocalGraphicsContext.current
    // remember keeps one holder per call site across recompositions, so the same layer is returned
    // each time.
    val graphicsLayerHolder = remember { RememberedGraphicsLayer(graphicsContext) }
    return graphicsLayerHolder.layer
}
