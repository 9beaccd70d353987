/*
 * Connects Compose outlines and graphics layers. One function draws a layer onto the current draw
 * scope's canvas, and the other copies an Outline onto a layer as a rectangle, a path or a rounded
 * rectangle. The suppression silences visibility errors for the calls made here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

fun DrawScope.applyLayerSize(graphicsLayer: GraphicsLayer) {
    graphicsLayer.draw(drawContext.canvas, drawContext.graphicsLayer)
}

fun GraphicsLayer.applyOutline(outline: Outline) {
    when (outline) {
        is Outline.Rectangle -> {
            val rect = outline.rect
            // Converts edges to origin plus size. For example, a rect from (10, 20) to (110, 70)
            // becomes Offset(10, 20) and Size(100, 50).
            setRectOutline(
                Offset(rect.left, rect.top),
                Size(rect.width, rect.height)
            )
        }
        is Outline.Generic -> {
            setPathOutline(outline.path)
        }
        is Outline.Rounded -> {
            val roundRectPath = outline.roundRectPath
            // A path on the rounded outline takes precedence. Otherwise the layer gets the round
            // rect's bounds and one radius, the bottom-left corner's x value.
            if (roundRectPath != null) {
                setPathOutline(roundRectPath)
            } else {
                val roundRect = outline.roundRect
                setRoundRectOutline(
                    Offset(roundRect.left, roundRect.top),
                    Size(roundRect.width, roundRect.height),
                    roundRect.bottomLeftCornerRadius.x
                )
            }
        }
    }
}
