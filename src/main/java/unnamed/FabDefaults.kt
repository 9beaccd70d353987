/*
 * Gathers floating action button design values: container and content colour tokens, a
 * medium-corner shape, a width and a height computed from the same 40f argument, an icon size, and
 * elevations for the resting, hovered, focused and pressed states. The icon and pressed icon
 * colours chain back through hoveredContentColor to OnPrimaryContainer. All lowered elevations
 * except the hovered one come from the same call.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens

object FabDefaults {
    private val containerColor = ColorSchemeKeyTokens.PrimaryContainer
    private val elevation: Float = fu0.a.d()
    val height: Float = dr0.h(40f)
    val shape: ShapeKeyTokens = ShapeKeyTokens.CornerMedium
    val width: Float = dr0.h(40f)
    private val focusedElevation: Float = fu0.a.d()
    private val contentColor = ColorSchemeKeyTokens.OnPrimaryContainer
    private val hoveredElevation: Float = fu0.a.e()
    private val hoveredContentColor = contentColor
    private val iconColor = hoveredContentColor
    private val iconSize: Float = dr0.h(24f)
    private val loweredElevation: Float = fu0.a.b()
    private val loweredFocusedElevation: Float = fu0.a.b()
    private val loweredHoveredElevation: Float = fu0.a.c()
    private val loweredPressedElevation: Float = fu0.a.b()
    private val pressedElevation: Float = fu0.a.d()
    private val pressedIconColor = iconColor
}
