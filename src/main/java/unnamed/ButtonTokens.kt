/*
 * Fixed button design tokens: color-scheme roles, a full-corner shape, a label font, sizes and
 * opacities. Several colors are chained aliases. SelectedLabelColor and the private pressed,
 * focus, hover, drag and trailing-icon colors all resolve to ColorSchemeKeyTokens.Primary.
 * DisabledLabelColor and the outline color resolve to OnSurface.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens
import androidx.compose.ui.unit.dp

internal object ButtonTokens {
    val ContainerColor = ColorSchemeKeyTokens.SurfaceContainerLow
    /**
     * Elevation and both horizontal paddings take their value from the same call.
     */
    val Elevation = fu0.a.b()
    private val Height = 40.0.dp
    val Shape = ShapeKeyTokens.CornerFull
    val LabelColor = ColorSchemeKeyTokens.OnSurface
    val IconSize = fu0.a.a()
    /**
     * Opacities are alpha fractions from 0 to 1.
     */
    val DisabledContainerOpacity = 0.12f
    val DisabledLabelColor = LabelColor
    val DisabledLabelOpacity = 0.38f
    val LeadingHorizontalPadding = fu0.a.b()
    private val SelectedContainerColor = ColorSchemeKeyTokens.Secondary
    private val SelectedIconColor = ColorSchemeKeyTokens.Primary
    val HorizontalSpace = fu0.a.c()
    private val SelectedIconColorSource = SelectedIconColor
    val SelectedLabelColor = SelectedIconColorSource
    private val LabelTextFont = TypographyKeyTokens.LabelLarge
    val TrailingHorizontalPadding = fu0.a.b()
    private val PressedLabelColor = SelectedLabelColor
    private val OutlineColor = DisabledLabelColor
    private val OutlineOpacity = 0.38f
    private val FocusLabelColor = PressedLabelColor
    private val HoverLabelColor = FocusLabelColor
    private val DragLabelColor = HoverLabelColor
    private val IconSizeS = 18.0.dp
    private val TrailingIconColor = DragLabelColor
}
