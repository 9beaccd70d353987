/*
 * Base iterator over a snapshot map's entries that always holds one entry of lookahead. The
 * constructor loads the first entry, and advance shifts it into previousEntry. remove then deletes
 * previousEntry through the map, guarded by the modification count.
 */
package unnamed

import java.util.ConcurrentModificationException

private abstract class SnapshotStateMapIterator<K, V>(
  private val map: BaseMap<K, V>,
  private val iterator: Iterator<Map.Entry<K, V>>
) {
  private var modCount: Int = map.modificationCount()
  protected var previousEntry: Map.Entry<K, V>? = null
    private set
  protected var nextEntry: Map.Entry<K, V>? = null
    private set

  init {
    advance()
  }

  // Move to the next record in the iterator
  protected fun advance() {
    previousEntry = nextEntry
    nextEntry = if (iterator.hasNext()) iterator.next() else null
  }

  fun hasNext(): Boolean = nextEntry != null

  fun getMap(): BaseMap<K, V> = map

  /**
   * Throws if the map changed since construction or the last remove, or if no entry is pending.
   * Clearing previousEntry makes a second call throw, and refreshing modCount keeps the iterator's
   * own removal from tripping the next check.
   */
  fun remove() {
    if (map.modificationCount() != modCount) {
      throw ConcurrentModificationException()
    }
    val previousEntry = previousEntry
    if (previousEntry != null) {
      map.remove(previousEntry.key)
      this.previousEntry = null
      modCount = map.modificationCount()
    } else {
      throw IllegalStateException()
    }
  }
}
