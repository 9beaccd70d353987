/*
 * Presents a layout node and its semantics configuration as a node of a semantics tree, finding
 * children by walking down the layout tree and the parent by walking up it. When mergingEnabled is
 * set and the configuration's r() holds, the node merges descendants: config folds in the
 * configurations of non-merging descendants, and the child list becomes the nearest merging
 * descendants. Fake nodes carry a role or content description, have no children and take their
 * parent and coordinator from the node that made them.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinatesKt
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.layout.LayoutInfo

class SemanticsNode internal constructor(
    private val outerNode: Modifier.c,
    private val mergingEnabled: Boolean,
    private val layoutNode: LayoutNode,
    private val unmergedConfig: SemanticsConfiguration
) {

    val id: Int = layoutNode.semanticsId

    // Set on the nodes made by createFakeNode
    private var fake = false

    // The node that created this fake node
    private var fakeNodeParent: SemanticsNode? = null

    fun getLayoutInfo(): LayoutInfo = layoutNode
    fun getUnmergedConfig(): SemanticsConfiguration = unmergedConfig
    fun isFake(): Boolean = fake

    /**
     * Non-merging nodes return their own config object; merging nodes start from
     * unmergedConfig.l() and run mergeInto on it, so the merge is redone on every read.
     */
    val config: SemanticsConfiguration
        get() {
            return if (!isMergingDescendants) {
                unmergedConfig
            } else {
                val mergedConfig = unmergedConfig.l()
                mergeInto(mergedConfig)
                mergedConfig
            }
        }

    /**
     * Stops at once when q() holds on this config. A child that itself merges descendants is
     * skipped along with its subtree; every other child's config goes to s() before its own
     * children are visited, so A with child B and grandchild C gets B, then C.
     */
    private fun mergeInto(mergedConfig: SemanticsConfiguration) {
        if (!unmergedConfig.q()) {
            val children = unmergedChildren()
            for (i in children.indices) {
                val child = children[i]
                if (!child.isMergingDescendants) {
                    mergedConfig.s(child.unmergedConfig)
                    child.mergeInto(mergedConfig)
                }
            }
        }
    }

    // Adds fake nodes that carry this node's role and its first content description
    private fun addFakeChildren(unmergedChildren: MutableList<SemanticsNode>) {
        // Both fake nodes need r() to hold and at least one real child. The role node goes last
        // and the description node first, so children [A, B] become [description, A, B, role].
        val role = this.role
        if (role != null && unmergedConfig.r() && unmergedChildren.isNotEmpty()) {
            unmergedChildren.add(createFakeNode(role) {
                this.role = role
            })
        }

        if (
            unmergedConfig.contains(SemanticsProperties.ContentDescription) &&
            unmergedChildren.isNotEmpty() &&
            unmergedConfig.r()
        ) {
            val contentDescription = unmergedConfig
                .getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()
            if (contentDescription != null) {
                unmergedChildren.add(0, createFakeNode(null) {
                    this.contentDescription = contentDescription
                })
            }
        }
    }

    private fun createFakeNode(
        role: Role?,
        properties: SemanticsReceiver.() -> Unit
    ): SemanticsNode {
        val config = SemanticsConfiguration()
        config.u(false)
        config.t(false)
        config.properties()

        // The fake node sits on a virtual layout node and keeps this node as its parent
        val fakeNode = SemanticsNode(
            object : Modifier.c(), SemanticsApplier {
                override fun SemanticsReceiver.H0() {
                    properties()
                }
            },
            false,
            LayoutNode(true, if (role != null) getUnmergedId() else getMergedId()),
            config
        )

        fakeNode.fake = true
        fakeNode.fakeNodeParent = this
        return fakeNode
    }

    private fun collectChildren(
        root: LayoutNode,
        list: MutableList<SemanticsNode>,
        includeDeactivatedNodes: Boolean
    ) {
        // Detached children are skipped, as are those where z0() holds unless
        // includeDeactivatedNodes is set. A child passing r(nodeKind(8)) becomes a node and is not
        // entered; any other child is looked through, lifting its children to this level.
        root.k0().forEach { child ->
            if (
                child.isAttached &&
                (includeDeactivatedNodes || !child.z0())
            ) {
                if (child.e0().r(nodeKind(8)))
                    list.add(createMergedSemanticsNode(child, mergingEnabled))
                else
                    collectChildren(child, list, includeDeactivatedNodes)
            }
        }
    }

    fun unmergedChildren(
        includeFakeNodes: Boolean = false,
        includeDeactivatedNodes: Boolean = false
    ): List<SemanticsNode> {
        if (fake) return emptyList()

        val children = mutableListOf<SemanticsNode>()
        collectChildren(layoutNode, children, includeDeactivatedNodes)

        if (includeFakeNodes) addFakeChildren(children)
        return children
    }

    /**
     * Adds the nearest merging descendants and looks through non-merging nodes unless q() holds on
     * them; the non-merging nodes themselves are never added, nor are fake nodes.
     */
    private fun collectDescendants(list: MutableList<SemanticsNode> = ArrayList()): MutableList<SemanticsNode> {
        val unmergedChildren = this.unmergedChildren()
        for (i in unmergedChildren.indices) {
            val child = unmergedChildren[i]
            if (child.isMergingDescendants) {
                list.add(child)
            } else if (!child.unmergedConfig.q()) {
                child.collectDescendants(list)
            }
        }
        return list
    }

    private val isMergingDescendants: Boolean
        get() = mergingEnabled && unmergedConfig.r()

    /**
     * With includeReplacedSemantics false, q() on this config empties the result first. A merging
     * node returns collectDescendants, ignoring both other flags. The default is true exactly when
     * merging is disabled.
     */
    fun getChildren(
        includeReplacedSemantics: Boolean = !mergingEnabled,
        includeFakeNodes: Boolean = false,
        includeDeactivatedNodes: Boolean = false
    ): List<SemanticsNode> {
        if (!includeReplacedSemantics && unmergedConfig.q()) {
            return emptyList()
        }
        if (isMergingDescendants) {
            return collectDescendants()
        }
        return unmergedChildren(includeFakeNodes, includeDeactivatedNodes)
    }

    val allChildren: List<SemanticsNode> get() = getChildren()
    val descendants: List<SemanticsNode>
        get() = getChildren(includeReplacedSemantics = false, includeFakeNodes = true)

    /**
     * A leaf is a real node with no descendants, fakes included, and no ancestor whose
     * collapsedSemantics r() holds.
     */
    val isLeafNode: Boolean
        get() = !fake && descendants.isEmpty() &&
                findAncestor(layoutNode) {
                    val collapsedSemantics = it.collapsedSemantics
                    collapsedSemantics != null && collapsedSemantics.r()
                } == null

    /**
     * The copy always has merging enabled and starts with fake false and no fake parent, even when
     * copied from a fake node.
     */
    fun copy() = SemanticsNode(outerNode, true, layoutNode, unmergedConfig)
    fun getLayoutNode(): LayoutNode = layoutNode
    fun getCoordinator(): NodeCoordinator? {
        if (fake) {
            return parent?.getCoordinator() // fake nodes get their coordinator from the parent
        }
        val node = findOuterMergingModifier(layoutNode) ?: outerNode
        return coordinatorOf(node, nodeKind(8))
    }

    val boundsInParent: Rect
        get() {
            // A node without a parent gets Rect.e.a(); otherwise this coordinator's k1() rect goes
            // through z() on the parent's coordinator, and any null along the way also falls back.
            val parent = this.parent ?: return Rect.e.a()
            return getCoordinator()?.takeIf { it.isAttached }?.k1()
                ?.let { coordinatorOf(parent.outerNode, nodeKind(8)).z(it) }
                ?: Rect.e.a()
        }

    val boundsInRoot: Rect
        get() = getCoordinator()?.takeIf { it.isAttached }?.let { LayoutCoordinatesKt.a(it) } ?: Rect.e.a()
    val boundsInWindow: Rect
        get() = getCoordinator()?.takeIf { it.isAttached }?.let { LayoutCoordinatesKt.b(it) } ?: Rect.e.a()
    val positionInRoot: Long
        get() = getCoordinator()?.takeIf { it.isAttached }?.let { LayoutCoordinatesKt.d(it) } ?: Velocity2.b.c()
    /**
     * Unlike the properties above, size does not check isAttached, only that a coordinator exists.
     */
    val size: Long
        get() = getCoordinator()?.a() ?: IntSize2.b.a()
    val isTransparent: Boolean
        get() = getCoordinator()?.isTransparent ?: false
    /**
     * A fake node's parent is the node that made it. Otherwise, with merging, the nearest ancestor
     * whose collapsedSemantics r() holds wins; failing that, the nearest passing r(nodeKind(8));
     * with neither, null.
     */
    val parent: SemanticsNode?
        get() {
            val fakeNodeParent = this.fakeNodeParent
            if (fakeNodeParent != null) {
                return fakeNodeParent
            }
            val node = (if (mergingEnabled) {
                findAncestor(layoutNode) {
                    val collapsedSemantics = it.collapsedSemantics
                    collapsedSemantics != null && collapsedSemantics.r()
                }
            } else null) ?: findAncestor(layoutNode) {
                it.e0().r(nodeKind(8))
            } ?: return null
            return createMergedSemanticsNode(node, mergingEnabled)
        }

    val touchBoundsInRoot: Rect
        get() {
            // When r() holds, the outer merging modifier is preferred if found; touchTargetOf
            // derives the target from the unmerged config.
            val modifier = (if (unmergedConfig.r()) {
                findOuterMergingModifier(layoutNode)
            } else null) ?: outerNode
            return touchBoundsInRootOf(modifier.z(), touchTargetOf(unmergedConfig))
        }
}
