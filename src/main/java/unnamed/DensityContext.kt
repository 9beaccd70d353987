/*
 * Exposes a Long constraints value, a Density and a LayoutDirection together.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface DensityContext {
    val maxConstraints: Long
    val density: Density
    val layoutDirection: LayoutDirection
}
