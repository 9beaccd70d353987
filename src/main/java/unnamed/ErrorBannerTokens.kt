/*
 * Groups design tokens for an error banner: Material 3 color, typography and shape keys plus fixed
 * dp sizes.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens
import androidx.compose.ui.unit.dp

internal object ErrorBannerTokens {
    val ContainerColor = ColorSchemeKeyTokens.Error
    /**
     * The label container and the dot reuse the container color and full-corner shape, so editing
     * those changes both.
     */
    val LabelContainerColor = ContainerColor
    val LabelTypography = TypographyKeyTokens.LabelSmall
    val OnErrorColor = ColorSchemeKeyTokens.OnError
    val ShapeRef = ShapeKeyTokens.CornerFull
    val Padding = 16.dp
    val DotShape = ShapeRef
    val Spacing = 6.dp
}
