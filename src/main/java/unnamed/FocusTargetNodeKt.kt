/*
 * Returns a new FocusTargetNode, typed as FocusTargetModifierNode.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.FocusTargetModifierNode

fun createFocusTargetNode(): FocusTargetModifierNode {
    return FocusTargetNode()
}
