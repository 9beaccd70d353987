/*
 * Yields only the keys of a BaseMap's entry iteration.
 */
package unnamed

internal class MapKeyIterator<K, V>(
  map: BaseMap<K, V>,
  iterator: Iterator<Map.Entry<K, V>>,
) : SnapshotStateMapIterator<K, V>(map, iterator),
    MutableIterator<K> {
  /**
   * Captures the pending entry, advances, then returns its key; a null entry throws.
   */
  override fun next(): K = nextEntry?.let {
    advance()
    return it.key
  } ?: throw IllegalStateException()
}
