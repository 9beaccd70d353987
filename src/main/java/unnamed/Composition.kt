/*
 * Declares one contract for supplying composable content to be shown.
 */
package unnamed

import androidx.compose.runtime.Composable

interface Composition {
    fun setContent(content: @Composable () -> Unit)
}
