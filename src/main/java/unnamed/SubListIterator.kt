/*
 * Walks a SubList with a shared cursor that holds the last returned index: next() advances and
 * then reads, previous() reads and then steps back, so starting from -1, next() yields element 0.
 * Reads go through list[index], which checks for comodification; add, remove and set are
 * unsupported.
 */
package unnamed

import kotlin.jvm.internal.Ref

internal class SubListIterator<T>(private val ref: Ref.IntRef, private val list: SubList<T>) :
    MutableListIterator<T> {

    override fun add(element: T) = unsupported()
    override fun hasNext() = ref.element < list.size - 1

    override fun hasPrevious() = ref.element >= 0

    override fun next(): T {
        val index = ref.element + 1
        validateRange(index, list.size)
        ref.element = index
        return list[index]
    }

    override fun nextIndex() = ref.element + 1

    override fun previous(): T {
        val index = ref.element
        validateRange(index, list.size)
        ref.element = index - 1
        return list[index]
    }

    override fun previousIndex() = ref.element

    override fun remove() = unsupported()

    override fun set(element: T) = unsupported()
}
