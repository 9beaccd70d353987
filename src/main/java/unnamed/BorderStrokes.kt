package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp

/**
 * Creates a border stroke filled with a solid color
 */
fun createBorderStroke(
    width: Dp,
    color: Color
) = BorderStroke(width, SolidColor(color))
