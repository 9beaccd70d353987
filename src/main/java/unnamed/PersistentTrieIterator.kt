/*
 * Walks a trie of 32-slot arrays in both directions. path holds one node per level from root to
 * leaf, and the current element sits in the leaf at the index's low 5 bits. The constructor and
 * reset build the full path. next and previous move the index and refill only the levels below
 * where it changed.
 */
package unnamed

internal class PersistentTrieIterator<E>(
    root: Array<Any?>,
    index: Int,
    size: Int,
    height: Int,
) : AbstractPersistentList<E>(index, size) {
    private var levels: Int = height
    private var path: Array<Any?> = arrayOfNulls(height)
    private var isAtTail = index == size

    init {
        path[0] = root
        // At the tail there is no element at index, so the path is built for index - 1. previous
        // can then read the last element without a refill.
        fillPath(index - (if (isAtTail) 1 else 0), 1)
    }
    private fun fillPath(index: Int, startLevel: Int) {
        var indexShift = (levels - startLevel) * 5
        for (level in startLevel until levels) {
            path[level] = (path[level - 1] as Array<Any?>)[trieIndex(index, indexShift)]
            indexShift -= 5
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun currentElement(): E = (path[levels - 1] as Array<E>)[index and 0x1f]

    private fun alignToLeaf(indexPredicate: Int) {
        var commonLevels = 0
        // This counts, in steps of 5, how many lowest index digits from trieIndex equal the
        // predicate (0 after moving forward, 31 after moving back). It then refills from the level
        // they reach downward. With levels 3 and one match, commonLevel is 1 and only the leaf at
        // level 2 is refilled.
        while(trieIndex(index, commonLevels) == indexPredicate) {
            commonLevels += 5
        }
        if (commonLevels > 0) {
            val commonLevel = (levels - 1) - (commonLevels / 5)
            fillPath(index, commonLevel + 1)
        }
    }
    fun reset(root: Array<Any?>, index: Int, size: Int, height: Int) {
        setIndex(index)
        setSize(size)
        levels = height
        // The path array only grows, so a smaller height reuses the larger array.
        if (path.size < levels) {
            path = arrayOfNulls(height)
        }
        path[0] = root
        isAtTail = index == size
        fillPath(index - (if (isAtTail) 1 else 0), 1)
    }

    override fun next(): E {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val current = currentElement()
        setIndex(index + 1)
        // Reaching size sets the tail flag and leaves the path on the last leaf.
        if (index == size) {
            isAtTail = true
        } else {
            alignToLeaf(0)
        }
        return current as E
    }

    override fun previous(): E {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        setIndex(index - 1)
        if (isAtTail) {
            isAtTail = false
        } else {
            alignToLeaf(31)
        }
        return currentElement() as E
    }
}
