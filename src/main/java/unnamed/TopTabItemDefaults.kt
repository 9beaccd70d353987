package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The defaults of a top tab: the selected tab in the primary colour over a 2dp indicator, the
 * others in the secondary text colour.
 */
object TopTabItemDefaults {
    @Composable
    fun colors(): ToggleContentColors = ToggleContentColors(
        unselectedContent = AppTheme.colors.textSecondary,
        selectedContent = AppTheme.colors.primary,
    )

    val indicatorHeight: Dp = 2.dp
}
