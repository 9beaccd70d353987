/*
 * add and remove never change the receiver: each builds a new PersistentSet over an updated map,
 * or returns this when the element is already present or absent. Iteration starts at first and
 * follows the neighbour links kept in each node.
 */
package unnamed

/**
 * An immutable set that keeps insertion order: every element maps to a [PersistentNode]
 * linking it to its neighbours in a persistent hash map.
 */
public class PersistentSet<E>(
    private val first: Any?,
    private val last: Any?,
    private val map: PersistentHashMap<E, PersistentNode>,
) : AbstractSet<E>(), ChainableCollection<E> {
    override val size: Int
        get() = map.size

    override fun add(element: E): ChainableCollection<E> = if (map.containsKey(element)) {
        this
    } else if (this.isEmpty()) {
        // A lone element becomes both first and last, and its node has no neighbours.
        val newMap = map.put(element, PersistentNode())
        PersistentSet(element, element, newMap)
    } else {
        // The old tail's node gains a forward link to the new element, and the new node links back
        // to it, so iteration follows insertion order.
        val oldEndNode = map[last as E]!!
        val newMap = map
            .put(last as E, oldEndNode.withNext(element))
            .put(element, PersistentNode(last))
        PersistentSet(first, element, newMap)
    }

    override fun contains(element: E): Boolean = map.containsKey(element)

    override fun iterator(): Iterator<E> = PersistentSetIterator(first, map)

    override fun remove(element: E): ChainableCollection<E> {
        val node = map[element] ?: return this
        var newMap = map.remove(element)

        // Both neighbours are relinked past the removed node, for example removing b from a, b, c
        // links a straight to c.
        if (node.hasPrevious) {
            val previousNode = newMap[node.previous as E]!!
            newMap = newMap.put(node.previous as E, previousNode.withNext(node.next))
        }
        if (node.hasNext) {
            val nextNode = newMap[node.next as E]!!
            newMap = newMap.put(node.next as E, nextNode.withPrevious(node.previous))
        }

        // Removing the head makes its successor the new first, and removing the tail makes its
        // predecessor the new last; otherwise both ends stay.
        val afterFirst = if (!node.hasPrevious) node.next else first
        val beforeLast = if (!node.hasNext) node.previous else last
        return PersistentSet(afterFirst, beforeLast, newMap)
    }

    public companion object {
        private val EMPTY: PersistentSet<Nothing> = PersistentSet(emptyValue, emptyValue, PersistentHashMap.empty())

        public fun <E> empty(): ChainableCollection<E> = EMPTY as PersistentSet<E>
    }
}
