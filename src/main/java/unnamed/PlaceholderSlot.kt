package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.Placeholder

/**
 * Pairs a [Placeholder] with a @Composable function that takes a [String].
 */
class PlaceholderSlot(
    private val placeholder: Placeholder,
    private val children: @Composable (String) -> Unit
) {
    /**
     * The slot only stores the placeholder; getChildren returns the composable that takes a
     * String.
     */
    fun getPlaceholder(): Placeholder = placeholder

    fun getChildren(): @Composable (String) -> Unit = children
}
