/*
 * Holds a fixed density and font scale as a Density compared by value.
 */
package unnamed

import androidx.compose.ui.unit.Density

private data class DensityImpl(override val density: Float, override val fontScale: Float) : Density
