/*
 * Fixed design values for a top app bar. The color, shape and typography entries point to theme
 * keys that are resolved elsewhere, while sizes and elevation are given directly.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens

internal object TopAppBarTokens {
    val ContainerColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.Surface
    val ContainerElevation = ElevationLevels.base
    val ContainerHeight = DpUnits.of(112.0f)
    val ContainerShape: ShapeKeyTokens = ShapeKeyTokens.CornerNone
    val ContainerSurfaceTintLayerColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.SurfaceTint
    val LargeHeadlineColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnSurface
    val LargeHeadlineFont: TypographyKeyTokens = TypographyKeyTokens.HeadlineSmall
    /**
     * Aliases the headline color, so changing LargeHeadlineColor also changes the leading icon.
     */
    val LeadingIconColor: ColorSchemeKeyTokens = LargeHeadlineColor
    val LeadingIconSize = DpUnits.of(24.0f)
    val TrailingIconColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnSurfaceVariant
    val TrailingIconSize = DpUnits.of(24.0f)
}
