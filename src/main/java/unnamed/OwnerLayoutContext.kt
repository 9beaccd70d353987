/*
 * Implements h62.a over a Compose Owner, returning the Owner's layout direction and its root
 * node's width.
 */
package unnamed

import androidx.compose.ui.node.Owner
import androidx.compose.ui.unit.LayoutDirection

internal class OwnerLayoutContext(private val owner: Owner) : h62.a() {
    override fun d(): LayoutDirection = owner.layoutDirection

    override fun e(): Int = owner.root.width
}
