/*
 * Single shared object holding three nullable, mutable references, all initially null.
 */
package unnamed

import androidx.compose.ui.graphics.Canvas

internal object CanvasState {
    var drawState: DrawScope2? = null
    var canvas: Canvas? = null
    var drawCache: EF? = null
}
