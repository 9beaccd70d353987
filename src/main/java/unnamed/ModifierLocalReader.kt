/*
 * Resolves a ModifierLocal by walking ancestor modifier nodes and then the parent chain of layout
 * nodes. The first ModifierLocalReader whose default provider contains the key supplies the value.
 * If no reader has it, the key's defaultFactory creates the value. Implementers override
 * getDefaultProvider to supply values; the default provider is empty, so a plain reader never
 * shadows anything.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ModifierLocal
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.LayoutNode

interface ModifierLocalReader : LocalReadScope, DelegatableNode {

    fun getDefaultProvider(): KeyedValueStore = EmptyKeyedValueStore

    override fun <T> readModifierLocal(key: ModifierLocal<T>): T {
        if (!node.f2()) {
            reportIllegalState("ModifierLocal accessed from an unattached node")
        }
        val mask = NodeKindKt.kindMask(32)
        // Both guards test the same condition: the first reports an illegal state, and the check
        // then throws IllegalStateException if the condition still fails.
        check(node.f2()) { "visitAncestors called on an unattached node" }
        // Walk the ancestors, starting at the parent of this node, including delegated nodes.
        var element: Modifier.c? = node.c2()
        var layoutNode: LayoutNode? = requireLayoutNode(this)
        while (layoutNode != null) {
            // A layout node's elements are scanned only when the value read from its e0().head
            // shares a bit with the mask. Otherwise the walk goes straight to the parent.
            if (layoutNode.e0().head.V1() and mask != 0) {
                while (element != null) {
                    if (element.a2() and mask != 0) {
                        var node: Modifier.c? = element
                        var mutableVector: ItemArray<Modifier.c>? = null
                        while (node != null) {
                            // A reader whose provider lacks the key is passed over, so a nearer
                            // reader shadows farther ones only for keys it actually holds.
                            if (node is ModifierLocalReader) {
                                if (node.getDefaultProvider().contains(key)) {
                                    @Suppress("UNCHECKED_CAST")
                                    return node.getDefaultProvider().get(key) as T
                                }
                            } else if (node.a2() and mask != 0 && node is FocusModifierBase) {
                                // Delegates that match the mask are counted. With exactly one
                                // match, node becomes that delegate and the loop continues from
                                // it. With two or more, the current node and every match are
                                // pushed onto mutableVector, which is created on first need, and
                                // are popped later.
                                var count = 0
                                var delegate = node.delegate
                                while (delegate != null) {
                                    if (delegate.a2() and mask != 0) {
                                        count++
                                        if (count == 1) {
                                            node = delegate
                                        } else {
                                            var sink = mutableVector
                                            if (sink == null) {
                                                sink = ItemArray(arrayOfNulls<Modifier.c>(16), 0)
                                                mutableVector = sink
                                            }
                                            if (node != null) {
                                                sink.add(node)
                                                node = null
                                            }
                                            sink.add(delegate)
                                        }
                                    }
                                    delegate = delegate.W1()
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Otherwise the next node comes from popNode(mutableVector), and the
                            // inner loop ends once that returns null.
                            node = popNode(mutableVector)
                        }
                    }
                    element = element.c2()
                }
            }
            layoutNode = layoutNode.parent
            // After moving up, scanning restarts from the tail of the new layout node's e0()
            // value.
            element = layoutNode?.e0()?.tail
        }
        // Reached when no ancestor reader holds the key, including when no layout node was found.
        return key.defaultFactory.invoke()
    }
}
