/*
 * Finds the Android View hosting a modifier node by casting its layout node's owner. Throws
 * IllegalStateException when the node is detached.
 */
package unnamed

import android.view.View
import androidx.compose.ui.node.Owner
import androidx.compose.ui.node.DelegatableNode

val DelegatableNode.nodeView: View
    get() {
        if (!node.isAttached) {
            throwIllegalStateException("Cannot get View because the Modifier node is not currently attached.")
        }
        val owner: Owner? = requireLayoutNode().findOwner()
        return owner as View
    }
