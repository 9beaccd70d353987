/*
 * Defaults for dividers: the outline variant color token and one-dp thickness.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.ui.unit.Dp

object DividerDefaults {
    val color: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OutlineVariant

    val thickness: Dp = Dp(1.0f)
}
