/*
 * Walks and edits a PersistentVectorBuilder through a list cursor. It reads elements from a
 * PersistentTrieIterator over the builder's root and, past that iterator's range, straight from
 * the builder's tail array. Every operation first compares a saved modification count with the
 * builder's. Structural edits (add, remove) go through the builder and then rebuild the cursor
 * state, while set only resyncs the trie iterator.
 */
package unnamed

import java.util.ConcurrentModificationException

class PersistentListIterator<T>(
  private val builder: PersistentVectorBuilder<T>,
  index: Int
) : AbstractPersistentList<T>(index, builder.size), MutableListIterator<T> {

  /**
   * Null when the builder has no root; next and previous then index the tail array directly.
   */
  private var trieIterator: PersistentTrieIterator<out T>? = null
  /**
   * Snapshot of the builder's count; a mismatch in any later call throws
   * ConcurrentModificationException.
   */
  private var modCount: Int = builder.modCount()
  /**
   * Index of the element last returned by next or previous; -1 after construction, add or remove,
   * which makes remove and set throw IllegalStateException.
   */
  private var lastIndex: Int = -1

  init {
    syncTrieIterator()
  }

  private fun checkForComodification() {
    if (modCount != builder.modCount()) throw ConcurrentModificationException()
  }

  private fun checkCanRemoveOrSet() {
    if (lastIndex == -1) throw IllegalStateException()
  }

  private fun resetIterator() {
    setSize(builder.size)
    this.modCount = builder.modCount()
    this.lastIndex = -1
    syncTrieIterator()
  }

  private fun syncTrieIterator() {
    val root = builder.root()
    if (root == null) {
      trieIterator = null
      return
    }
    val rootSize = tailStart(builder.size)
    // Converts the builder's shift into the count the trie iterator takes; a shift of 10 gives 3.
    val rootShift = builder.shift() / 5 + 1
    // A cursor that lies in the tail part is clamped to the root size, so the trie iterator sits
    // at its end.
    val rootOffset = index.coerceAtMost(rootSize)
    val iterator = trieIterator
    if (iterator == null) {
      trieIterator = PersistentTrieIterator(root, rootOffset, rootSize, rootShift)
    } else {
      iterator.reset(root, rootOffset, rootSize, rootShift)
    }
  }

  override fun add(element: T) {
    checkForComodification()
    builder.add(index, element)
    setIndex(index + 1)
    resetIterator()
  }

  override fun next(): T {
    checkForComodification()
    checkHasNext()
    lastIndex = index
    val iterator = trieIterator
    if (iterator == null) {
      val tail = builder.tail()
      setIndex(index + 1)
      return tail[lastIndex] as T
    }
    if (iterator.hasNext()) {
      setIndex(index + 1)
      return iterator.next()
    }
    val tail = builder.tail()
    setIndex(index + 1)
    // The trie is exhausted, so the element comes from the tail, shifted back by the trie
    // iterator's offset.
    return tail[lastIndex - iterator.offset()] as T
  }

  override fun previous(): T {
    checkForComodification()
    checkHasPrevious()
    lastIndex = index - 1
    val iterator = trieIterator
    if (iterator == null) {
      val tail = builder.tail()
      setIndex(index - 1)
      return tail[lastIndex] as T
    }
    // A cursor beyond the trie iterator's offset means the previous element is still in the tail.
    if (index > iterator.offset()) {
      val tail = builder.tail()
      setIndex(index - 1)
      return tail[lastIndex - iterator.offset()] as T
    }
    setIndex(index - 1)
    return iterator.previous()
  }

  override fun remove() {
    checkForComodification()
    checkCanRemoveOrSet()
    builder.remove(lastIndex)
    // After next, the removed element was before the cursor, so the cursor steps back; after
    // previous, lastIndex equals index and the cursor stays.
    if (lastIndex < index) {
      setIndex(lastIndex)
    }
    resetIterator()
  }

  override fun set(element: T) {
    checkForComodification()
    checkCanRemoveOrSet()
    builder.set(lastIndex, element)
    // Size is unchanged, so lastIndex is kept and set can be called again.
    modCount = builder.modCount()
    syncTrieIterator()
  }
}
