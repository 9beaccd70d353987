package unnamed

import androidx.compose.ui.focus.FocusTargetNode

/**
 * Each call creates a distinct FocusTargetNode, returned as FocusTargetModifierNode.
 */
fun createFocusTargetNode(): FocusTargetModifierNode {
    return FocusTargetNode()
}
