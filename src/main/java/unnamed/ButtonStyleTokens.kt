/*
 * Defines Material 3 token values for a button: color-scheme roles with their opacities, shape
 * roles and dp sizes. Many entries only alias an earlier entry, often through several steps. The
 * role at the start of a chain therefore decides every entry that resolves to it, and changing
 * that one entry moves all of them.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.ui.unit.dp

/** Color, opacity, shape and size tokens; later entries reuse earlier ones. */
internal object ButtonStyleTokens {
    val containerColor = ColorSchemeKeyTokens.Surface

    val fullOpacity = 1.0f

    /**
     * disabledContainerColor, disabledLabelTextColor and disabledOutlineColor all resolve to this
     * OnSurface role. Only the container (0.12) and label (0.38) pair it with an opacity.
     */
    val disabledSupportingColor = ColorSchemeKeyTokens.OnSurface

    val disabledSupportingOpacity = 0.38f

    val disabledContainerColor = disabledSupportingColor

    val disabledContainerOpacity = 0.12f

    val disabledLabelTextColor = disabledContainerColor

    val disabledLabelTextOpacity = 0.38f

    /**
     * This is the longest chain. disabledBorderColor, inactiveBorderColor and
     * inactiveLabelTextColor, among others, all end at SurfaceContainerHighest, so changing this
     * role also recolors inactive label text.
     */
    val disabledIconColor = ColorSchemeKeyTokens.SurfaceContainerHighest

    val disabledIconOpacity = 0.38f

    val disabledBorderColor = disabledIconColor

    val disabledOutlineColor = disabledLabelTextColor

    private val supportingColor = ColorSchemeKeyTokens.Secondary

    /**
     * focusedShape and pressedShape both resolve to this CornerFull shape.
     */
    val containerShape = ShapeKeyTokens.CornerFull

    private val leadingIconSize = 28.0.dp

    val trailingIconSize = 28.0.dp

    private val activeContainerColor = ColorSchemeKeyTokens.PrimaryContainer

    /**
     * activeContentIconColor and pressedContentColor trace back through hoverContentColor to
     * OnPrimaryContainer. focusIconColor traces back through the pressed and hover icon colors to
     * Primary.
     */
    private val activeContentColor = ColorSchemeKeyTokens.OnPrimaryContainer

    private val activeIconColor = ColorSchemeKeyTokens.Primary

    val activeLabelTextColor = ColorSchemeKeyTokens.OnPrimary

    private val iconHeight = 24.0.dp

    val iconWidth = 24.0.dp

    private val hoverContainerColor = activeContainerColor

    private val hoverContentColor = activeContentColor

    private val hoverIconColor = activeIconColor

    val activeContentIconColor = hoverContentColor

    private val iconSize = 16.0.dp

    private val pressedContainerColor = hoverContainerColor

    private val pressedContentColor = activeContentIconColor

    private val pressedIconColor = hoverIconColor

    val focusIconColor = pressedIconColor

    private val focusedShape = containerShape

    val containerHeight = 40.0.dp

    val minHeight = 32.0.dp

    val borderWidth = 2.0.dp

    val pressedShape = focusedShape

    val height = 52.0.dp

    private val supportingTextColor = ColorSchemeKeyTokens.OnSurfaceVariant

    private val inactiveIconColor = disabledBorderColor

    private val inactiveContainerColor = inactiveIconColor

    /**
     * pressedOutlineColor, hoverOutlineColor, focusOutlineColor and inactiveOutlineColor all
     * resolve to this Outline role.
     */
    val outlineColor = ColorSchemeKeyTokens.Outline

    val pressedOutlineColor = outlineColor

    private val smallIconHeight = 16.0.dp

    val smallIconWidth = 16.0.dp

    private val inactiveSupportingColor = supportingTextColor

    private val hoverInactiveContainerColor = inactiveContainerColor

    private val hoverInactiveIconColor = hoverInactiveContainerColor

    private val hoverOutlineColor = pressedOutlineColor

    val inactiveBorderColor = hoverInactiveIconColor

    private val smallIconSize = 16.0.dp

    private val pressedSupportingColor = inactiveSupportingColor

    private val pressedInactiveIconColor = inactiveBorderColor

    private val focusInactiveIconColor = pressedInactiveIconColor

    private val focusOutlineColor = hoverOutlineColor

    val inactiveLabelTextColor = focusInactiveIconColor

    private val inactiveOutlineColor = focusOutlineColor

    private val contentIconHeight = 24.0.dp

    private val contentIconWidth = 24.0.dp
}
