/*
 * Groups the background, text and icon colors of a context menu, plus separate disabled text and
 * icon colors.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class ContextMenuColors(
    val backgroundColor: Color,
    val textColor: Color,
    val iconColor: Color,
    val disabledTextColor: Color,
    val disabledIconColor: Color
)
