/*
 * Declares a delegatable Compose node that draws on a Refreshable receiver and has an empty
 * onFinish hook.
 */
package unnamed

import androidx.compose.ui.node.DelegatableNode

internal interface ContentListener : DelegatableNode {

    fun Refreshable.drawContent()

    fun onFinish() {

    }
}
