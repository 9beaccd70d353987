package unnamed

import androidx.compose.ui.graphics.TransformOrigin

/**
 * Returns a [TransformOrigin] with correctly packed pivotFractionX and pivotFractionY props.
 */
fun TransformOrigin(pivotFractionX: Float, pivotFractionY: Float) =
    androidx.compose.ui.graphics.TransformOrigin(pivotFractionX, pivotFractionY)
