package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Fixed parameters: unspecified size, density of 1 and left-to-right layout.
 */
internal object FixedDensityScope : DensityContext {

    override val maxConstraints = Size.Unspecified
    /**
     * With density 1 and font scale 1, one dp and one sp each equal one pixel.
     */
    override val density = Density(1f, 1f)
    override val layoutDirection = LayoutDirection.Ltr
}
