package unnamed

import androidx.compose.foundation.shape.CornerBasedShape as j40
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Small and medium corners are rounded by 4dp, and large is square.
 */
data class Shapes(
    val small: j40 = RoundedCornerShape(4.dp),
    val medium: j40 = RoundedCornerShape(4.dp),
    val large: j40 = RoundedCornerShape(0.dp)
)
