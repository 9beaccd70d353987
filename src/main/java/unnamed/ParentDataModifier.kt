/*
 * A Compose node that maps parent data to new parent data, given a Density receiver.
 */
package unnamed

import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.unit.Density

interface ParentDataModifier : DelegatableNode {
    fun Density.modifyParentData(parentData: Any?): Any?
}
