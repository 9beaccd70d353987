/*
 * Groups Material 3 token keys for a dialog: colour scheme roles, a corner shape, type styles and
 * two 24 dp sizes. The values are keys, not resolved colours or fonts, so they take effect only
 * when looked up against the active theme.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens
import androidx.compose.ui.unit.dp

object DialogTokens {

    /** Color */
    val containerColor = ColorSchemeKeyTokens.SurfaceContainerHigh
    val onSurfaceColor = ColorSchemeKeyTokens.OnSurface
    val primaryIconColor = ColorSchemeKeyTokens.Primary
    val primaryButtonColor = ColorSchemeKeyTokens.Primary
    val secondaryButtonColor = ColorSchemeKeyTokens.Secondary
    val supportingTextColor = ColorSchemeKeyTokens.OnSurfaceVariant

    /** Icon */
    val iconSize = 24.dp

    /** Shape */
    val containerShape = ShapeKeyTokens.CornerExtraLarge

    /** Typography */
    val headlineFont = TypographyKeyTokens.HeadlineSmall
    val labelFont = TypographyKeyTokens.LabelLarge
    val supportingTextFont = TypographyKeyTokens.BodyMedium

    /**
     * Kept apart from iconSize although both are 24 dp, so either can change alone.
     */
    val iconPadding = 24.dp
}
