package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
public fun LinkListItem( text: String, modifier: Modifier = Modifier): Unit {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(text = text, color = MaterialTheme.extendedColorScheme.textPrimary)
        // The icon is decorative, so screen readers announce only the text. Size comes before
        // padding, leaving 10dp of the 14dp box for the glyph.
        Icon(
            imageVector = Icons.Default.ChevronRight,
            contentDescription = null,
            tint = MaterialTheme.extendedColorScheme.textPrimary,
            modifier = Modifier.size(14.dp).padding(start = 4.dp)
        )
    }
}
