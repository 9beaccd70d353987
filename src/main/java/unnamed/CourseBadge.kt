package unnamed

import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The badge of a course screen's item in the bottom navigation: nothing for null [text], a dot for
 * empty text (the practice screen's news), else the count. The practice badge takes the selected
 * item's colour; a count shows as an alert, lighter while its item is selected.
 */
@Composable
fun CourseBadge(text: String?, isAce: Boolean, isSelected: Boolean, modifier: Modifier = Modifier) {
    if (text == null) return
    val colors = MaterialTheme.colorScheme
    Badge(
        modifier = modifier,
        containerColor = when {
            isAce -> AppTheme.colors.selectedItemColor
            isSelected -> colors.errorContainer
            else -> colors.error
        },
        contentColor = if (!isAce && isSelected) colors.onErrorContainer else colors.onError,
    ) {
        if (text.isNotEmpty()) Text(text)
    }
}
