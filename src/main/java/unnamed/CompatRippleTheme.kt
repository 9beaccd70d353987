/*
 * Supplies a ripple theme for the older ripple API: its color follows the current content color,
 * and its alpha comes from the Material 3 ripple defaults.
 */
package unnamed

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.RippleDefaults
import androidx.compose.runtime.Composable

object CompatRippleTheme : RippleTheme {
    @Deprecated("Super method is deprecated")
    @Composable
    override fun defaultColor() = LocalContentColor.current

    @Deprecated("Super method is deprecated")
    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleDefaults.RippleAlpha
}
