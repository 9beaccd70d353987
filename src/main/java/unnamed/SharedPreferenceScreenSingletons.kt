/*
 * Keeps one no-op composable for reuse wherever content is required.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object SharedPreferenceScreenSingletons {
    // Empty composable content
    val lambda: @Composable () -> Unit = {}
}
