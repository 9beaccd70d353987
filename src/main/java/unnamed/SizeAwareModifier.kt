package unnamed

import androidx.compose.ui.Modifier

/**
 * Modifier.Element that receives size updates.
 */
interface SizeAwareModifier : Modifier.Element {
    /**
     * Called with the new size.
     * @param size The size packed into a Long
     */
    fun onSizeChanged(size: Long)
}
