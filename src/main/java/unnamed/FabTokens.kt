/*
 * Holds fixed styling values: a 96 by 96 container with the CornerExtraLarge shape and the
 * PrimaryContainer color, an OnPrimaryContainer icon color in the default, focus, hover and
 * pressed states, a 36 icon size, and elevations taken from members of fu0.a, with the Alt
 * elevations using different members than the default ones.
 */
package unnamed

import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.material3.tokens.ShapeKeyTokens

internal object FabTokens {
    private val ContainerColor = ColorSchemeKeyTokens.PrimaryContainer
    private val ContainerElevation = fu0.a.d()
    private val ContainerHeight = dr0.h(96.0f)
    private val ContainerShape = ShapeKeyTokens.CornerExtraLarge
    private val ContainerWidth = dr0.h(96.0f)
    private val FocusContainerElevation = fu0.a.d()
    private val FocusIconColor = ColorSchemeKeyTokens.OnPrimaryContainer
    private val HoverContainerElevation = fu0.a.e()
    private val HoverIconColor = ColorSchemeKeyTokens.OnPrimaryContainer
    private val IconColor = ColorSchemeKeyTokens.OnPrimaryContainer
    /**
     * This is the only value readable outside the object; every other value is private.
     */
    val IconSize = dr0.h(36.0f)
    private val AltContainerElevation = fu0.a.b()
    private val AltFocusContainerElevation = fu0.a.b()
    private val AltHoverContainerElevation = fu0.a.c()
    private val AltPressedContainerElevation = fu0.a.b()
    private val PressedContainerElevation = fu0.a.d()
    private val PressedIconColor = ColorSchemeKeyTokens.OnPrimaryContainer
}
