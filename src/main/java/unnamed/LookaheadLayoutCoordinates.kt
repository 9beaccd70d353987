/*
 * Answers layout-coordinate queries for a node from its lookahead pass result, reaching the live
 * coordinator through nodeCoordinator. Offsets between two lookahead-backed coordinates are
 * measured against a shared ancestor, or against each root when there is none, and the
 * root-to-root step is handed to the root coordinators. A source of another kind is routed through
 * the lookahead root first. Window, screen and local conversions delegate to the node coordinator,
 * shifted by calculateOffsetToRoot, while bounds, matrix and attach queries pass straight through.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.LookaheadDelegate
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.graphics.Matrix

/**
 * A [LayoutCoordinates] that uses a Lookahead pass result for all position query APIs.
 */
class LookaheadLayoutCoordinates(
    private val lookaheadDelegate: LookaheadDelegate
) : LayoutCoordinates {
    /**
     * Read from the delegate on each access rather than stored, so it always follows the
     * delegate's current value.
     */
    val nodeCoordinator: NodeCoordinator
        get() = lookaheadDelegate.d2()

    override val isAttached: Boolean
        get() = nodeCoordinator.isAttached

    override fun x(
        sourceCoordinates: LayoutCoordinates,
        relativeToSource: Offset,
        includeMotionFrameOfReference: Boolean
    ): Offset {
        if (sourceCoordinates is LookaheadLayoutCoordinates) {
            val lca = sourceCoordinates.lookaheadDelegate
            lca.d2().U2()

            val commonAncestor = this.nodeCoordinator.t2(lca.d2()).C2()
            if (commonAncestor != null) {
                // The flag passed is the negation of includeMotionFrameOfReference, and
                // relativeToSource is rounded to whole pixels before adding, so fractional input
                // is lost.
                val position = lca.j2(
                    commonAncestor,
                    !includeMotionFrameOfReference
                ) + relativeToSource.round()
                val myPosition = lookaheadDelegate.j2(
                    commonAncestor,
                    !includeMotionFrameOfReference
                )

                // Both positions share the same ancestor, so their difference is the answer; for
                // example, a source at (30,40) with relativeToSource (5,5) and this node at
                // (10,10) gives (25,35).
                val diff = position - myPosition

                return Offset(diff.x.toFloat(), diff.y.toFloat())
            } else {
                // No shared lookahead ancestor: compare both positions via their root lookahead delegates
                val sourceRoot = rootLookaheadDelegate(lca)
                // Each side adds its own root's x1() term, so the diff stays comparable before the
                // roots convert it.
                val position = lca.j2(sourceRoot, !includeMotionFrameOfReference) + sourceRoot.x1() +
                    relativeToSource.round()
                val root = rootLookaheadDelegate(lookaheadDelegate)
                val myPosition = lookaheadDelegate.j2(root, !includeMotionFrameOfReference) + root.x1()

                val diff = position - myPosition
                val rootOffset = Offset(diff.x.toFloat(), diff.y.toFloat())

                // The !! means both roots must yield a non-null I2() result, or a
                // NullPointerException is thrown.
                return root.d2().I2()!!.x(
                    sourceRoot.d2().I2()!!,
                    rootOffset,
                    includeMotionFrameOfReference
                )
            }
        } else {
            // A source that is not lookahead-backed takes two steps, summed: from the root's e2()
            // coordinates to this node, then from the source's origin through the root's k1()
            // coordinates.
            val root = rootLookaheadDelegate(lookaheadDelegate)
            return x(
                root.e2(),
                relativeToSource,
                includeMotionFrameOfReference
            ) + root.d2().k1().x(
                sourceCoordinates,
                Offset.Zero,
                includeMotionFrameOfReference
            )
        }
    }

    /**
     * Fails through preconditionFailed when detached; otherwise it starts from the outer
     * coordinator and may return null at either nullable step.
     */
    override fun j0(): LayoutCoordinates? {
        if (!isAttached) {
            preconditionFailed("LayoutCoordinate operations are only valid when isAttached is true")
        }
        return nodeCoordinator.N1().`getOuterCoordinator$ui_release`().I2()?.C2()?.k1()
    }

    // Difference between the lookahead position and the coordinator position, both taken relative to the root
    private fun calculateOffsetToRoot(): Offset {
        val root = rootLookaheadDelegate(lookaheadDelegate)
        val rootCoordinates = root.k1()
        // This class's own A routes through x with includeMotionFrameOfReference true; for
        // example, a lookahead position of (50,0) against a coordinator position of (40,0) gives
        // (10,0).
        return A(
            rootCoordinates,
            Offset.Zero
        ) - nodeCoordinator.A(
            root.d2(),
            Offset.Zero
        )
    }

    override fun A(sourceCoordinates: LayoutCoordinates, relativeToSource: Offset): Offset =
        x(sourceCoordinates, relativeToSource, true)

    override fun X(sourceCoordinates: LayoutCoordinates, clipBounds: Boolean): Rect =
        nodeCoordinator.X(sourceCoordinates, clipBounds)

    /**
     * The output is shifted after conversion, whereas o0 and T shift their local input before
     * delegating.
     */
    override fun K(relativeToWindow: Offset): Offset =
        nodeCoordinator.K(relativeToWindow) + calculateOffsetToRoot()

    override fun p(relativeToScreen: Offset): Offset =
        nodeCoordinator.p(relativeToScreen) + calculateOffsetToRoot()

    override fun o0(relativeToLocal: Offset): Offset =
        nodeCoordinator.o0(relativeToLocal + calculateOffsetToRoot())

    override fun T(relativeToLocal: Offset): Offset =
        nodeCoordinator.T(relativeToLocal + calculateOffsetToRoot())

    /**
     * Matrix results come from the node coordinator unchanged, with no lookahead adjustment.
     */
    override fun M(sourceCoordinates: LayoutCoordinates, matrix: Matrix) {
        nodeCoordinator.M(sourceCoordinates, matrix)
    }

    override fun V(matrix: Matrix) {
        nodeCoordinator.V(matrix)
    }

    /**
     * Uses the same attach precondition as j0, but starts from nodeCoordinator itself rather than
     * from its outer coordinator.
     */
    override fun E(): LayoutCoordinates? {
        if (!isAttached) {
            preconditionFailed("LayoutCoordinate operations are only valid when isAttached is true")
        }
        return nodeCoordinator.I2()?.C2()?.k1()
    }

    /**
     * The size comes from the lookahead delegate's N0 and H0, not from nodeCoordinator.
     */
    override fun a(): IntSize {
        return IntSize(lookaheadDelegate.N0(), lookaheadDelegate.H0())
    }
}
