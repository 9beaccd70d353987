package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.geometry.Size
import androidx.compose.foundation.shape.DpCornerSize
import androidx.compose.foundation.shape.PercentCornerSize

/**
 * Creates a corner size defined as a percentage of the shape's size.
 */
fun CornerSize(percent: Int): ShapeSizeConverter = PercentCornerSize(percent)

/**
 * Creates a corner size of a fixed size.
 */
fun CornerSize(size: Dp): ShapeSizeConverter = DpCornerSize(size, inspectorInfo = null)

/**
 * A corner size of the value 0.
 */
val ZeroCornerSize: ShapeSizeConverter = object : ShapeSizeConverter {
    // Zero for every shape size and density.
    override fun resolveShapeSize(shapeSize: Size, density: Density): Float = 0f

    // Gives this anonymous object a readable name in logs and debugging.
    override fun toString(): String = "ZeroCornerSize"
}
