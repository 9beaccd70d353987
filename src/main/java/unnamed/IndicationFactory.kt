package unnamed

import androidx.compose.foundation.Indication as r21
import androidx.compose.foundation.interaction.InteractionSource as L51
import androidx.compose.ui.node.DelegatableNode as Zh0

/**
 * Creates the node that draws an indication for the given interaction source.
 */
interface IndicationFactory : r21 {
    /**
     * Each call receives the interaction source whose state the indication reflects.
     */
    fun create(interactionSource: L51): Zh0
}
