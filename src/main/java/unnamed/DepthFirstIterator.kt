package unnamed

/**
 * Walks a tree depth-first: after an item is returned, its children (if any) are visited
 * before the remaining siblings.
 */
class DepthFirstIterator<T>(rootIterator: Iterator<T>, private val getChildIterator: (T) -> Iterator<T>?) : Iterator<T> {
  /**
   * Each stack entry is the iterator of an ancestor level, resumed once the deeper level runs out.
   */
  private var currentIterator: Iterator<T> = rootIterator
  private val stack = mutableListOf<Iterator<T>>()

  private fun pushChildren(item: T) {
    val iterator = getChildIterator(item)
    // An empty child iterator is treated as a leaf, so it is never pushed.
    if (iterator != null && iterator.hasNext()) {
      stack.add(currentIterator)
      currentIterator = iterator
    } else {
      // Unwind exhausted levels now, so hasNext only needs to check currentIterator.
      while (!currentIterator.hasNext() && stack.isNotEmpty()) {
        currentIterator = stack.last()
        stack.removeAt(stack.size - 1)
      }
    }
  }

  override fun hasNext(): Boolean {
    return currentIterator.hasNext()
  }

  override fun next(): T {
    return currentIterator.next().also { pushChildren(it) }
  }
}
