/*
 * Holds fixed dimension, opacity, color, shape and typography tokens, most of them aliases that
 * chain back to a handful of Material 3 key tokens. Changing a base token changes every alias that
 * resolves to it.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens

object DesignTokens2 {
    val borderWidth = 1.0f
    val containerHeight = Dimension(44.0f)
    val leadingPadding = Dimension(6.0f)
    val smallPadding = Dimension(6.0f)
    /**
     * Root of the shape chain: containerShape, selectedContainerShape, iconShape, trailingShape
     * and supportingShape all resolve to CornerFull.
     */
    val cornerShape = ShapeKeyTokens.CornerFull
    val cornerRadius = Dimension(6.0f)
    val gapAfterIcon = Dimension(4.0f)
    /**
     * Root of a long color chain: activeColor, activeIconColor, selectedIconColor,
     * selectedTrailingColor, selectedLabelColor, labelColor, selectedLabelOnColor, dividerColor,
     * unselectedOutlineColor and unselectedFocusColor all resolve to Primary.
     */
    val primaryColor = ColorSchemeKeyTokens.Primary
    val horizontalPadding = Dimension(16.0f)
    /**
     * Each alias refers only to tokens declared above it, because object properties are
     * initialized top to bottom.
     */
    val containerShape = cornerShape
    val selectedContainerShape = containerShape
    /**
     * Base of the disabled colors; disabledIconColor, disabledTrailingIconColor and
     * disabledSelectedIconColor all resolve to OnSurface.
     */
    val disabledContentColor = ColorSchemeKeyTokens.OnSurface
    val disabledContentOpacity = 0.38f
    val disabledIconColor = disabledContentColor
    val disabledContainerOpacity = 0.38f
    val trailingSpacing = Dimension(4.0f)
    val disabledTrailingIconColor = disabledIconColor
    /**
     * Disabled icons use 0.12 opacity, while disabled content and containers use 0.38.
     */
    val disabledIconOpacity = 0.12f
    val disabledSelectedIconColor = disabledTrailingIconColor
    val activeColor = primaryColor
    val thinStroke = Dimension(2.0f)
    /**
     * unselectedContainerColor, unselectedIconColor and disabledUnselectedIconColor resolve here,
     * to SecondaryContainer, not to Primary.
     */
    val secondaryContainerColor = ColorSchemeKeyTokens.SecondaryContainer
    val activeIconColor = activeColor
    val selectedIconColor = activeIconColor
    val minTouchTarget = Dimension(44.0f)
    val iconShape = selectedContainerShape
    val iconGap = Dimension(4.0f)
    val selectedTrailingColor = selectedIconColor
    val smallGap = Dimension(4.0f)
    val selectedLabelColor = selectedTrailingColor
    val fullOpacity = 1.0f
    val containerColor = secondaryContainerColor
    val iconSize = Dimension(16.0f)
    val trailingShape = iconShape
    val labelColor = selectedLabelColor
    val inverseOnSurfaceColor = ColorSchemeKeyTokens.InverseOnSurface
    val selectedLabelOnColor = labelColor
    val dividerColor = selectedLabelOnColor
    val dividerThickness = Dimension(2.0f)
    val unselectedContainerColor = containerColor
    val unselectedOutlineColor = dividerColor
    val unselectedFocusColor = unselectedOutlineColor
    val unselectedIconColor = unselectedContainerColor
    val disabledUnselectedIconColor = unselectedIconColor
    val supportingShape = trailingShape
    val tinyGap = Dimension(4.0f)
    val focusRingInset = Dimension(6.0f)
    val bottomPadding = Dimension(12.0f)
    val inverseSurfaceColor = ColorSchemeKeyTokens.InverseSurface
    val inverseContentColor = inverseOnSurfaceColor
    val labelTypography = TypographyKeyTokens.LabelLarge
}
