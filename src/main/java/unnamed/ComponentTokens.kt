/*
 * Holds the size, shape, color, opacity, elevation and typography keys for one component, taken
 * from the Material 3 token sets. Most color entries are aliases of an earlier entry, so they
 * resolve to a few scheme keys.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.material3.tokens.TypographyKeyTokens
import androidx.compose.ui.unit.dp

object ComponentTokens {
  val defaultSize = 32.dp

  val defaultShape = ShapeKeyTokens.CornerSmall

  val onSurfaceColor = ColorSchemeKeyTokens.OnSurface

  val disabledOpacity = 0.38f
  val disabledElevation = ElevationTokens.Level4
  /**
   * Object properties are initialized in declaration order, so each alias must come after the
   * property it copies, or it would read a value that is not yet set.
   */
  private val disabledIconColor = onSurfaceColor

  private val containerColor = ColorSchemeKeyTokens.SurfaceContainerLow
  val containerElevation = ElevationTokens.Level1
  private val focusIconColor = disabledIconColor
  val focusElevation = ElevationTokens.Level0
  val focusOpacity = 0.12f
  val hoverElevation = ElevationTokens.Level1
  val pressedElevation = ElevationTokens.Level2

  val focusedElevation = ElevationTokens.Level1
  val draggedElevation = ElevationTokens.Level0
  /**
   * Resolves to OnSurface through focusIconColor and disabledIconColor.
   */
  val draggedIconColor = focusIconColor
  val draggedOpacity = 0.12f

  private val activeIconColor = draggedIconColor
  val outlineColor = ColorSchemeKeyTokens.Outline
  val outlineWidth = 1.dp
  private val selectedColor = ColorSchemeKeyTokens.Secondary
  private val selectedIconColor = activeIconColor

  private val labelColor = selectedIconColor

  val labelTypography = TypographyKeyTokens.LabelLarge

  val secondaryColor = labelColor
  private val secondaryTextColor = secondaryColor
  /**
   * Resolves to OnSurface through secondaryTextColor, secondaryColor, labelColor and the chain of
   * icon-color aliases above.
   */
  val secondaryContentColor = secondaryTextColor

  val pressedOpacity = 0.38f
  private val primaryColor = ColorSchemeKeyTokens.Primary
  private val primaryIconColor = primaryColor
  private val primaryContentColor = primaryIconColor
  /**
   * Resolves to Primary through three private aliases.
   */
  val primaryLabelColor = primaryContentColor

  val iconSize = 18.dp
  private val iconColor = primaryLabelColor
}
