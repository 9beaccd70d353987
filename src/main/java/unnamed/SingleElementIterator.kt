/*
 * Iterates a one-element list: next and previous check bounds, move the index by one and return
 * the same element.
 */
package unnamed

class SingleElementIterator<E>(private val element: E, index: Int) : Abstract.ImmutableListIterator<E>(index, size = 1) {
    override fun next(): E {
        checkNext()
        setIndex(index + 1)
        return element
    }

    override fun previous(): E {
        checkPrevious()
        setIndex(index - 1)
        return element
    }
}
