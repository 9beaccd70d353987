/*
 * Implements a fail-fast MutableListIterator over ExpandedNodeIds. Every call except the index and
 * has queries compares the list's modCount with the value the iterator recorded, and throws
 * ConcurrentModificationException if they differ. add, remove and set record the new value after
 * their own change, so only outside edits trip the check.
 */
package unnamed

import java.util.ConcurrentModificationException

internal class ListItr<T>(
  private val list: ExpandedNodeIds<T>,
  offset: Int,
) : MutableListIterator<T> {

  /**
   * index points at the element just before the cursor, so offset 0 gives -1 and hasPrevious is
   * false.
   */
  private var index: Int = offset - 1
  /**
   * A value of -1 means there is no element to remove or set. add and remove reset it, while set
   * leaves it.
   */
  private var lastReturned: Int = -1
  private var expectedModCount: Int = list.modCount()

  private fun checkForComodification() {
    if (list.modCount() != expectedModCount) throw ConcurrentModificationException()
  }

  override fun add(element: T) {
    checkForComodification()
    // Inserts at the cursor, then steps past the new element. With index 2, the element goes to 3,
    // index becomes 3, and next returns list[4].
    list.add(index + 1, element)
    lastReturned = -1
    index++
    expectedModCount = list.modCount()
  }

  override fun hasNext(): Boolean = index < list.size - 1

  override fun hasPrevious(): Boolean = index >= 0

  override fun next(): T {
    checkForComodification()
    lastReturned = index + 1
    ListChecks.checkIndex(lastReturned, list.size)
    return list[lastReturned].also { index = lastReturned }
  }

  override fun nextIndex(): Int = index + 1

  override fun previous(): T {
    checkForComodification()
    ListChecks.checkIndex(index, list.size)
    lastReturned = index
    return list[lastReturned].also { index = lastReturned - 1 }
  }

  override fun previousIndex(): Int = index

  override fun remove() {
    checkForComodification()
    if (lastReturned < 0) ListChecks.throwNoLastReturned()
    list.removeAt(lastReturned)
    // The cursor moves to just before the removed slot in either direction. After next returned 4,
    // index becomes 3, and next returns the element that shifted into 4.
    index = lastReturned - 1
    lastReturned = -1
    expectedModCount = list.modCount()
  }

  override fun set(element: T) {
    checkForComodification()

    if (lastReturned < 0) ListChecks.throwNoLastReturned()

    list[lastReturned] = element
    expectedModCount = list.modCount()
  }
}
