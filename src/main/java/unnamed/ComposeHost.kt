/*
 * Adds setting composable content and deactivation on top of ComposeLifecycle.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ComposeHost : ComposeLifecycle {
    fun setContent(content: @Composable () -> Unit)

    fun deactivate()
}
