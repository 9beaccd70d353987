package unnamed

import androidx.compose.ui.unit.Density

/**
 * As a fun interface, it can be given as a lambda.
 */
internal fun interface ShapeSizeConverter {

    /**
     * Calculates a [Float] size value based on the incoming [shapeSize] [Long] in accordance with the
     * provided [density] [Density] value.
     */
    fun resolveShapeSize(shapeSize: Long, density: Density): Float
}
