/*
 * Holds the navigation bar's design tokens as constants: color-scheme roles, shape keys, a
 * typography key and sizes. Many values are aliases that chain back to an earlier token, so
 * several public colors resolve to the same underlying role. Object properties initialize top to
 * bottom, so each alias must be declared after its source.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens
import androidx.compose.ui.unit.dp

internal object NavigationBarTokens {
    private val ActiveFocusIconColor = ColorSchemeKeyTokens.OnSecondaryContainer

    private val SelectedActiveFocusLabelTextColor = ColorSchemeKeyTokens.OnSurface

    private val ActiveHoverIconColor = ActiveFocusIconColor

    private val SelectedActiveHoverLabelTextColor = SelectedActiveFocusLabelTextColor

    /**
     * Resolves through ActiveHoverIconColor and ActiveFocusIconColor to OnSecondaryContainer.
     */
    val ActiveIconColor = ActiveHoverIconColor

    val ActiveIndicatorColor = ColorSchemeKeyTokens.SecondaryContainer

    val ActiveIndicatorHeight = Dimension.dp(32.0f)

    val ActiveIndicatorShape = ShapeKeyTokens.CornerFull

    val ActiveIndicatorWidth = Dimension.dp(64.0f)

    /**
     * Resolves through two aliases to OnSurface.
     */
    val ActiveLabelColor = SelectedActiveHoverLabelTextColor

    private val ActivePressedIconColor = ActiveIconColor

    private val SelectedActivePressedLabelTextColor = ActiveLabelColor

    val ContainerColor = ColorSchemeKeyTokens.SurfaceContainer

    private val ContainerElevation = ElevationTokens.ContainerLevel

    val ContainerHeight = Dimension.dp(80.0f)

    private val ActiveHoverStateLayerShape = ShapeKeyTokens.CornerNone

    private val ContainerColorToken = ColorSchemeKeyTokens.Secondary

    val IconSize = Dimension.dp(24.0f)

    /**
     * Chains via ActiveLabelColor to OnSurface, so the inactive focus, hover, pressed and dragged
     * icon colors and the state layer colors below share that role rather than
     * InactiveIconColor's.
     */
    private val InactiveFocusIconColor = SelectedActivePressedLabelTextColor

    private val InactiveHoverIconColor = InactiveFocusIconColor

    private val InactivePressedIconColor = InactiveHoverIconColor

    private val InactiveDraggedIconColor = InactivePressedIconColor

    val InactiveIconColor = ColorSchemeKeyTokens.OnSurfaceVariant

    /**
     * Same role as InactiveIconColor, OnSurfaceVariant.
     */
    val LabelTextColorVariant = InactiveIconColor

    private val InactiveHoverStateLayerColor = InactiveDraggedIconColor

    private val InactivePressedStateLayerColor = InactiveHoverStateLayerColor

    val LabelTextTypeface = TypographyKeyTokens.LabelMedium
}
