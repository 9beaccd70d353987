package unnamed

import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.dp

/**
 * Shared layout sizes in density-independent pixels.
 */
object Dimens {
    val spacing = 8.dp
    val itemSize = 56.dp
    private val animSpec = tween<Float>(durationMillis = 300, easing = EasingCurves.easing())

    /** The tallest that the hint and explanation sheet grows before its content scrolls. */
    val maxSectionHeight = 360.dp

    // Dimension resources that DeviceConfig reads from this class.
    @JvmField val abc_action_bar_stacked_max_height = R.dimen.abc_action_bar_stacked_max_height
    @JvmField val abc_action_bar_stacked_tab_max_width = R.dimen.abc_action_bar_stacked_tab_max_width
}
