/*
 * Renders one lazy item inside the host's subcomposition for its key.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
private fun <T> LazyItemProvider<T>.SkippableItem(
    itemHost: ComposeItemHost<T>,
    index: Int,
    key: Any?
) {
    itemHost.subcompose(key) {
        renderItem(index, key)
    }
}
