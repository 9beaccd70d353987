/*
 * Walks a persistent set in linked order, starting at nextKey and following each node's nextKey
 * through the nodes map.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal open class PersistentSetIterator<E>(
    private var nextKey: Any?,
    private val nodes: Map<E?, PersistentNode?>
) : Iterator<E> {
    private var currentSize = 0

    private fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    /**
     * The end is found by counting returned elements against the map size, not by reaching a null
     * link.
     */
    override fun hasNext(): Boolean {
        return currentSize < nodes.size
    }

    override fun next(): E {
        ensureHasNext()
        @Suppress("UNCHECKED_CAST")
        val next = nextKey as E
        currentSize++
        val nextNode = nodes[next]
            ?: throw ConcurrentModificationException("Hash code of an element ($next) has changed after it was added to the persistent set.")
        // Moves on to the linked successor.
        nextKey = nextNode.nextKey
        return next
    }
}
