/*
 * Wraps a composable that draws one speed dial item in its scope.
 */
package unnamed

import androidx.compose.runtime.Composable

data class SpeedDialIntervalContent(
    val item: @Composable (SpeedDialItemScope) -> Unit
)
