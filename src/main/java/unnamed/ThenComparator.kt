/*
 * Orders values by c1, and breaks ties by comparing both values' SortableItem sort keys with c2.
 */
package unnamed

import java.util.Comparator

class ThenComparator<T>(
    private val c1: Comparator<Any?>,
    private val c2: Comparator<Any?>
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) =
        when (val r1 = c1.compare(a, b)) {
            0 -> c2.compare((a as SortableItem).sortKey(), (b as SortableItem).sortKey())
            else -> r1
        }
}
