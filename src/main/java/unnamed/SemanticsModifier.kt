package unnamed

import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Attaches semantics properties through [applySemantics].
 */
interface SemanticsModifier : DelegatableNode {
    /**
     * Sets the semantics properties on the receiver.
     */
    fun SemanticsPropertyReceiver.applySemantics()

    /**
     * Both flags default to false. Implementers override only the ones they need.
     */
    val isDismissible: Boolean get() = false

    val isTraversable: Boolean get() = false
}
