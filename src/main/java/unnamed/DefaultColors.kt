package unnamed

import androidx.compose.animation.core.CubicBezierEasing as Nb0
import androidx.compose.animation.core.Easing as kt0

private val defaultColorEasing: kt0 = Nb0(0.1f, 0.1f, 0.0f, 1.0f)

/**
 * Every access returns the same shared instance.
 */
val defaultColor: kt0
    get() = defaultColorEasing
