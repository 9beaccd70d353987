package unnamed

import androidx.compose.runtime.Composable

/**
 * Resolves a color value for composition.
 */
interface ColorProvider {
    /**
     * Takes and returns colors as Long values and can only be called from composition.
     */
    @Composable
    fun resolveColor(color: Long, theme: Float): Long
}
