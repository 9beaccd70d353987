/*
 * Two fixed width values in dp, shared as constants.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ScreenBreakpoints {
    val compactWidthDp: Dp = 600.dp

    val mediumWidthDp: Dp = 650.dp
}
