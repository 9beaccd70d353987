package unnamed

import kotlin.comparisons.compareValues

/**
 * Falls back to comparing [IdentifiedNode.id] when the delegate considers both elements equal.
 */
class PriorityComparator<T>(private val delegate: Comparator<T>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val comparison = delegate.compare(o1, o2)
        return if (comparison == 0) {
            // Reached only on ties; a non-IdentifiedNode element then throws ClassCastException.
            compareValues((o1 as IdentifiedNode).id, (o2 as IdentifiedNode).id)
        } else {
            comparison
        }
    }
}
