/*
 * Adapts w to LayoutNode: d does nothing so that insertion happens only in f, and the other
 * overrides pass their arguments on to calls on b() or j().
 */
package unnamed

import androidx.compose.ui.node.LayoutNode

internal class LayoutNodeApplier(root: LayoutNode) : w<LayoutNode>(root) {
    override fun d(index: Int, instance: LayoutNode) {
        // Insertion is done in f
    }

    override fun f(index: Int, instance: LayoutNode) {
        b().q0(index, instance)
    }

    override fun a(index: Int, count: Int) {
        b().c1(index, count)
    }

    override fun c(from: Int, to: Int, count: Int) {
        b().S0(from, to, count)
    }

    override fun e() {
        super.e()
        // The safe call skips y() when j() has no owner.
        j().owner?.y()
    }

    override fun k() {
        j().b1()
    }
}
