/*
 * Exposes one shared cubic Bézier easing, control points (0.1, 0.1) and (0, 1), through a getter.
 */
package unnamed

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

private val defaultColorEasing: Easing = CubicBezierEasing(0.1f, 0.1f, 0.0f, 1.0f)

val defaultColor: Easing
    get() = defaultColorEasing
