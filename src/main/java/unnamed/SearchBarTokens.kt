/*
 * Sets the search bar's size, shape, outline width and type tokens, and aliases most colors to
 * three base scheme roles. The content and disabled colors resolve to OnSurface, the accent chain
 * resolves to Primary, and the navigation icon and outline hover colors resolve to Outline.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens
import androidx.compose.ui.unit.dp

/**
 * Design tokens for the search bar.
 */
object SearchBarTokens {
    val ContainerHeight = 40.0.dp
    val ContainerShape = ShapeKeyTokens.CornerFull
    val ContentColor = ColorSchemeKeyTokens.OnSurface
    val DisabledContentColor = ContentColor
    val AccentColor = ColorSchemeKeyTokens.Primary
    val FocusedContentColor = AccentColor
    val HoverContentColor = FocusedContentColor
    val OutlineColor = ColorSchemeKeyTokens.Outline
    /**
     * Resolves to Primary through Hover, Focused and AccentColor, so changing AccentColor also
     * changes every icon and label color declared below it.
     */
    val LabelTextColor = HoverContentColor
    val LabelTextFont = TypographyKeyTokens.LabelLarge
    val NavigationIconColor = OutlineColor
    val OutlineWidth = 1.0.dp
    val LeadingIconColor = LabelTextColor
    val OutlineHoverColor = NavigationIconColor
    /**
     * Resolves to OnSurface through DisabledContentColor and ContentColor.
     */
    val LabelTextDisabledColor = DisabledContentColor
    val LeadingIconHoverColor = LeadingIconColor
    val TrailingIconColor = LeadingIconHoverColor
    val TrailingIconHoverColor = TrailingIconColor
    val IconSize = 18.0.dp
    val SelectedLabelTextColor = TrailingIconHoverColor
}
