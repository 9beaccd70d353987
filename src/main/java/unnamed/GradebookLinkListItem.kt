/*
 * Draws a link row: the text followed by a right-pointing chevron, both in the theme's primary
 * text color and centered vertically.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
public fun LinkListItem( text: String, modifier: Modifier = Modifier): Unit {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(text = text, color = AppTheme.colors.textPrimary)
        // The chevron has no content description, so accessibility services read only the text;
        // size comes before padding, so the 4dp start padding is taken from the 14dp box, leaving
        // 10dp of width for the glyph.
        Icon(
            imageVector = Icons.Default.ChevronRight,
            contentDescription = null,
            tint = AppTheme.colors.textPrimary,
            modifier = Modifier.size(14.dp).padding(start = 4.dp)
        )
    }
}
