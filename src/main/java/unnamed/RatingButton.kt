/*
 * Draws a fixed 100 by 42 dp tappable tile that shows an integer rating in bold. When selected,
 * the tile takes the theme's primary colour and adds a check icon. Selection is owned by the
 * caller: taps are only reported through onSelect, and the look follows the selected flag passed
 * in.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun RatingButton(
    rating: Int,
    selected: Boolean,
    onSelect: () -> Unit
) {
    // Unselected tiles use the surface colour, so only the selected one stands out.
    val backgroundColor = if (selected) AppTheme.colors.primary else AppTheme.colors.surface

    Surface(
        modifier = Modifier.size(100.dp, 42.dp),
        color = backgroundColor,
        onClick = onSelect
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and the number are centred together as a pair, so the number sits right of
            // centre while the check is shown.
            if (selected) {
                Icon(
                    imageVector = AppIcons.Default.Check,
                    contentDescription = null
                )
            }
            Text(
                text = rating.toString(),
                fontWeight = FontWeight.Bold
            )
        }
    }
}
