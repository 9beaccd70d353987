package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A rounded box in [backgroundColor] whose content reads [contentColor]; outlined in the content
 * colour when [outlined], and faded when not [enabled].
 */
@Composable
fun InfoBox(
    enabled: Boolean = true,
    backgroundColor: Color,
    contentColor: Color,
    outlined: Boolean = false,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = Modifier.alpha(if (enabled) 1f else 0.38f),
        shape = RoundedCornerShape(8.dp),
        color = backgroundColor,
        contentColor = contentColor,
        border = if (outlined) BorderStroke(1.dp, contentColor) else null,
        content = content,
    )
}
