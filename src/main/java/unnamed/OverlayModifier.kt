package unnamed

import androidx.compose.ui.Modifier

/**
 * Modifier element whose implementations draw through a draw extension on a Refreshable receiver.
 */
interface OverlayModifier : Modifier.Element {
    fun Refreshable.draw()
}
