/*
 * Forwards each tree edit to a delegate Applier, adding offset to indexes only at the level where
 * the wrapper starts. A depth counter, raised by down and lowered by up, marks calls inside child
 * nodes, which pass their indexes through unchanged.
 */
package unnamed

import androidx.compose.runtime.Applier

/**
 * An [Applier] that offsets an applier operations by [offset].
 */
internal class OffsetApplier<N>(
    private val delegate: Applier<N>,
    private val offset: Int,
) : Applier<N> {
    /**
     * Example: with offset 3, insertTopDown(0) at depth 0 reaches delegate index 3, but after one
     * down it stays 0.
     */
    private var depth = 0

    override val current: N
        get() = delegate.current

    override fun clear() {
        error("Clear is not valid on OffsetApplier")
    }

    override fun down(node: N) {
        depth++
        delegate.down(node)
    }

    override fun move(from: Int, to: Int, count: Int) {
        val offset = if (depth == 0) offset else 0
        delegate.move(from + offset, to + offset, count)
    }

    override fun remove(index: Int, count: Int) {
        delegate.remove(
            index + if (depth == 0) offset else 0,
            count,
        )
    }

    override fun insertTopDown(index: Int, instance: N) {
        delegate.insertTopDown(
            index + if (depth == 0) offset else 0,
            instance,
        )
    }

    override fun insertBottomUp(index: Int, instance: N) {
        delegate.insertBottomUp(
            index + if (depth == 0) offset else 0,
            instance,
        )
    }

    override fun up() {
        // An up without a matching down throws before depth can turn negative.
        check(depth > 0) { "OffsetApplier up called with no corresponding down" }
        depth--
        delegate.up()
    }
}
