/*
 * Derives snackbar colors from the current Material theme by blending its colors, so both
 * functions must run inside composition.
 */
package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

internal object SnackbarDefaultColors {

    @Composable
    fun getBackgroundColor(): Color =
        MaterialTheme.colors.onSurface.copy(alpha = 0.8f)
            .compositeOver(MaterialTheme.colors.surface)

    @Composable
    fun getPrimaryActionColor(): Color {
        val colors = MaterialTheme.colors
        // Light themes get surface at 60% opacity over primary; dark themes use primaryVariant
        // unchanged.
        return if (colors.isLight) {
            val primary = colors.primary
            colors.surface.copy(alpha = 0.6f).compositeOver(primary)
        } else {
            colors.primaryVariant
        }
    }
}
