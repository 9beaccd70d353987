/*
 * Presents a slice of an ExpandedNodeIds as a mutable list, shifting each index by offset and
 * forwarding every read and write to the parent. The view keeps its own size and a snapshot of the
 * parent's modification count. Most operations compare that snapshot first and throw
 * ConcurrentModificationException if the parent was changed some other way, and each change made
 * through the view refreshes both. Nested subList calls build a new view on the same parent with
 * summed offsets, and iterators share a cursor with SubListIterator.
 */
package unnamed

import java.util.ConcurrentModificationException
import kotlin.jvm.internal.Ref

/** View of a range of [parent] that fails fast once [parent] has been modified elsewhere. */
internal class SubList<T>(
    private val parent: ExpandedNodeIds<T>,
    private val offset: Int,
    toIndex: Int
) : MutableList<T> {
    /**
     * Resynced after every change made through this view, so only outside changes trip the check.
     */
    private var modCount: Int = parent.modificationCount
    /**
     * Example: offset 2 and toIndex 5 give size 3, covering parent indices 2 to 4.
     */
    private var sizeValue: Int = toIndex - offset

    private fun checkForComodification() {
        if (parent.modificationCount != modCount) {
            throw ConcurrentModificationException()
        }
    }

    override val size: Int
        get() = sizeValue

    override fun add(element: T): Boolean {
        checkForComodification()
        // Appends just past the view's end in the parent: with offset 2 and size 3 the element
        // lands at parent index 5.
        parent.add(offset + size, element)
        sizeValue = size + 1
        modCount = parent.modificationCount
        return true
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        checkForComodification()
        val changed = parent.addAll(index + offset, elements)
        if (changed) {
            sizeValue = size + elements.size
            modCount = parent.modificationCount
        }
        return changed
    }

    override fun clear() {
        // An empty view clears without checking for comodification.
        if (size > 0) {
            checkForComodification()
            parent.removeRange(offset, size + offset)
            sizeValue = 0
            modCount = parent.modificationCount
        }
    }

    override fun contains(element: T): Boolean {
        return indexOf(element) >= 0
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        return elements.all { contains(it) }
    }

    override fun get(index: Int): T {
        checkForComodification()
        validateRange(index, size)
        return parent[offset + index]
    }

    override fun indexOf(element: T): Int {
        checkForComodification()
        // Scans parent indices and returns the position relative to the view.
        for (i in offset until size + offset) {
            if (element == parent[i]) {
                return i - offset
            }
        }
        return -1
    }

    override fun isEmpty(): Boolean {
        return size == 0
    }

    override fun iterator(): MutableIterator<T> {
        return listIterator()
    }

    override fun lastIndexOf(element: T): Int {
        checkForComodification()
        for (i in (offset + size - 1) downTo offset) {
            if (element == parent[i]) {
                return i - offset
            }
        }
        return -1
    }

    override fun listIterator(): MutableListIterator<T> {
        return listIterator(0)
    }

    override fun removeAt(index: Int): T {
        checkForComodification()
        val o: T = parent.remove(offset + index)
        sizeValue = size - 1
        modCount = parent.modificationCount
        return o
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        var changed = false
        for (element in elements) {
            if (remove(element)) {
                changed = true
            }
        }
        return changed
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        checkForComodification()
        // The parent reports how many elements it removed from the range; with size 5 and 2
        // removed, size becomes 3.
        val q: Int = parent.retainAllInRange(elements, offset, size + offset)
        if (q > 0) {
            modCount = parent.modificationCount
            sizeValue = size - q
        }
        return q > 0
    }

    override fun set(index: Int, element: T): T {
        validateRange(index, size)
        checkForComodification()
        val o: T = parent.set(index + offset, element)
        modCount = parent.modificationCount
        return o
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        // Bounds are relative to this view; with offset 2, subList(1, 3) yields a view over parent
        // indices 3 to 4.
        if (!(fromIndex in 0..toIndex && toIndex <= size)) {
            throwIllegalArgumentException("fromIndex or toIndex are out of bounds")
        }
        checkForComodification()
        return SubList(parent, offset + fromIndex, offset + toIndex)
    }

    override fun listIterator(index: Int): MutableListIterator<T> {
        checkForComodification()
        val ref = Ref.IntRef()
        // The cursor holds the index of the last returned element, so starting at index - 1 makes
        // next() return the element at index.
        ref.element = index - 1
        return SubListIterator(ref, this)
    }

    override fun remove(element: T): Boolean {
        val index = indexOf(element)
        if (index >= 0) {
            removeAt(index)
            return true
        }
        return false
    }

    override fun add(index: Int, element: T) {
        checkForComodification()
        parent.add(offset + index, element)
        sizeValue = size + 1
        modCount = parent.modificationCount
    }

    override fun addAll(elements: Collection<T>): Boolean {
        // Appending means inserting at index size, which addAll(index, ...) then shifts by offset.
        return addAll(size, elements)
    }
}
