/*
 * Lets a Compose modifier node offer a dismiss action to callers.
 */
package unnamed

import androidx.compose.ui.node.DelegatableNode

interface BaseScreenCloseable:DelegatableNode {

    fun dismiss()
}
