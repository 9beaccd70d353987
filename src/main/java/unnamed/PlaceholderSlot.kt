package unnamed

import androidx.compose.runtime.Composable

/**
 * Pairs an [InlinePlaceholder] with a @Composable function that takes a [String].
 */
class PlaceholderSlot(
    private val placeholder: InlinePlaceholder,
    private val children: @Composable (String) -> Unit
) {
    /**
     * The slot only stores the placeholder; getChildren returns the composable that takes a
     * String.
     */
    fun getPlaceholder(): InlinePlaceholder = placeholder

    fun getChildren(): @Composable (String) -> Unit = children
}
