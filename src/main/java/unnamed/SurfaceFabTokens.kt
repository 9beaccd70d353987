/*
 * Fixed design values for a surface-coloured floating action button: colours, shape and typography
 * are theme keys resolved elsewhere, while widths, sizes and padding are plain dp values.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens
import androidx.compose.ui.unit.dp

internal object SurfaceFabTokens {
    val containerColor = ColorSchemeKeyTokens.Surface

    /**
     * Elevation is a shared level token here, not a dp value.
     */
    val containerElevation = ElevationTokens.Level3

    val containerShape = ShapeKeyTokens.CornerNone

    val containerWidth = 152.0.dp

    val focusIconColor = ColorSchemeKeyTokens.OnSurfaceVariant

    val hoverStateLayerColor = ColorSchemeKeyTokens.SurfaceTint

    val iconColor = ColorSchemeKeyTokens.OnSurface

    val iconSize = 24.0.dp

    val labelFont = TypographyKeyTokens.HeadlineMedium

    /**
     * Content color is the icon color, so changing one changes both.
     */
    val contentColor = iconColor

    internal val horizontalPadding = 24.0.dp
}
