/*
 * Fixed design tokens for a filled button: color-scheme keys, shape, typography and elevation
 * levels that styling code reads by name. Several tokens alias earlier ones instead of naming a
 * key, so an alias must be declared after the token it copies, and a change to the source carries
 * through to every alias.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object FilledButtonTokens {
    val ContainerColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.Primary
    /**
     * Resting, disabled, focused and pressed all sit at Level1; only hover rises to Level2.
     */
    val ContainerElevation: Dp = ElevationTokens.Level1
    private val ContainerHeight: Dp = 40.0.dp
    val ContainerShape: ShapeKeyTokens = ShapeKeyTokens.CornerFull
    val LabelColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnPrimary
    val DisabledElevation: Dp = ElevationTokens.Level1
    val PressedLabelColor: ColorSchemeKeyTokens = LabelColor
    val FocusedElevation: Dp = ElevationTokens.Level1
    private val HoveredLabelColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnPrimary
    val HoveredElevation: Dp = ElevationTokens.Level2
    /**
     * Focused label reuses the hovered color, so it is OnPrimary.
     */
    private val FocusedLabelColor: ColorSchemeKeyTokens = HoveredLabelColor
    /**
     * Disabled labels use OnSurface.
     */
    val DisabledLabelColor: ColorSchemeKeyTokens = ColorSchemeKeyTokens.OnSurface
    private val LabelTextStyle: TypographyKeyTokens = TypographyKeyTokens.LabelLarge
    val PressedElevation: Dp = ElevationTokens.Level1
    /**
     * Disabled icons follow the disabled label, so they are OnSurface.
     */
    private val DisabledIconColor: ColorSchemeKeyTokens = DisabledLabelColor
    private val PressedIconColor: ColorSchemeKeyTokens = PressedLabelColor
    private val HoveredIconColor: ColorSchemeKeyTokens = HoveredLabelColor
    private val FocusedIconColor: ColorSchemeKeyTokens = HoveredIconColor
    /**
     * Follows the icon chain back to HoveredLabelColor, so IconColor is OnPrimary too.
     */
    private val IconColor: ColorSchemeKeyTokens = FocusedIconColor
    val IconSize: Dp = 18.0.dp
    /**
     * Also resolves to OnPrimary through IconColor.
     */
    private val TrailingIconColor: ColorSchemeKeyTokens = IconColor
}
