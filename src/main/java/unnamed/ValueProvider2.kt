/*
 * A node that can report a value of any type, possibly null.
 */
package unnamed

import androidx.compose.ui.node.DelegatableNode

internal interface ValueProvider2 : DelegatableNode {
    fun value(): Any?
}
