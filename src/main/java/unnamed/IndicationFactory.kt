package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.node.DelegatableNode

/**
 * Creates the node that draws an indication for the given interaction source.
 */
interface IndicationFactory : Indication {
    /**
     * Each call receives the interaction source whose state the indication reflects.
     */
    fun create(interactionSource: InteractionSource): DelegatableNode
}
