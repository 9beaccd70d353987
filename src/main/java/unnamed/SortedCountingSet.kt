/*
 * A TreeSet ordered by the given comparator that reports its inherited size.
 */
package unnamed

import java.util.Comparator
import java.util.TreeSet

class SortedCountingSet<E>(comparator: Comparator<in E>) : TreeSet<E>(comparator) {
    override val size: Int
        get() = super.size
}
