/*
 * Blends two Shadow values linearly, one field at a time.
 */
package unnamed

import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.util.lerp

/**
 * A fraction of 0.5 between blur 4 and 8 gives 6. Color and offset are blended the same way.
 */
fun interpolate(start: Shadow, stop: Shadow, fraction: Float) =
    Shadow(
        color = lerp(start.color, stop.color, fraction),
        offset = lerp(start.offset, stop.offset, fraction),
        blurRadius = lerp(start.blurRadius, stop.blurRadius, fraction)
    )
