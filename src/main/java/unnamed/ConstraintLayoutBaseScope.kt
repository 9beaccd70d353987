/*
 * Keeps a list of listeners that each receive a ConstraintsState, and defines three anchor classes
 * whose equality depends only on their fields. notifyListeners calls every listener in the list,
 * and reset empties that list and sets capacity and referenceIndex back to their starting values.
 * The vertical and horizontal anchors compare both id and index. The baseline anchor compares only
 * its id.
 */
package unnamed

/**
 * Base scope that notifies listeners of the constraints state and defines the anchor types.
 */
abstract class ConstraintLayoutBaseScope internal constructor() {
    private val listeners = mutableListOf<(ConstraintsState) -> Unit>()

    /**
     * Only this class can change it, and reset sets it back to 0.
     */
    var referenceIndex = 0
        private set

    private val initialCapacity = 1000
    private var capacity = initialCapacity

    /**
     * Listeners run one after another in the order they were added, so a listener that throws
     * stops the ones after it from running.
     */
    fun notifyListeners(state: ConstraintsState) {
        listeners.forEach {
            it(state)
        }
    }

    open fun reset() {
        listeners.clear()
        capacity = initialCapacity
        referenceIndex = 0
    }

    /**
     * Class that indicates a Vertical Anchor.
     */
    class VerticalAnchor
    internal constructor(
        val anchorId: Any,
        val anchorIndex: Int,
    ) {
        // Two vertical anchors are equal only when both the id, compared with its own equals, and
        // the index match.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerticalAnchor) return false
            if (anchorId != other.anchorId) return false
            if (anchorIndex != other.anchorIndex) return false
            return true
        }

        // Mixes the id hash with the index using 31, so that equal anchors hash alike. For
        // example, an id hashing to 2 with index 3 gives 31*2+3 = 65.
        override fun hashCode(): Int {
            var result = anchorId.hashCode()
            result = 31 * result + anchorIndex.hashCode()
            return result
        }

        override fun toString(): String = "VerticalAnchor(id=$anchorId, index=$anchorIndex)"
    }

    /**
     * Class that indicates a Horizontal Anchor.
     */
    class HorizontalAnchor
    internal constructor(
        val anchorId: Any,
        val anchorIndex: Int,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HorizontalAnchor) return false
            if (anchorId != other.anchorId) return false
            if (anchorIndex != other.anchorIndex) return false
            return true
        }

        override fun hashCode(): Int {
            var result = anchorId.hashCode()
            result = 31 * result + anchorIndex.hashCode()
            return result
        }

        override fun toString(): String = "HorizontalAnchor(id=$anchorId, index=$anchorIndex)"
    }

    /**
     * Unlike the other two anchors, this one has no index, and its private id alone decides
     * equality and hashing.
     */
    class BaselineAnchor
    internal constructor(
        private val anchorId: Any,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BaselineAnchor) return false
            if (anchorId != other.anchorId) return false
            return true
        }

        override fun hashCode(): Int = anchorId.hashCode()

        override fun toString(): String = "BaselineAnchor(id=$anchorId)"
    }
}
