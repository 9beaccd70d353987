package unnamed

import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.util.packFloats

/**
 * Returns a [TransformOrigin] with correctly packed pivotFractionX and pivotFractionY props.
 */
fun TransformOrigin(pivotFractionX: Float, pivotFractionY: Float) =
    TransformOrigin(packFloats(pivotFractionX, pivotFractionY))
