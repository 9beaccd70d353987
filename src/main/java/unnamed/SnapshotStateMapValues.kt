/*
 * Exposes a snapshot map's values as a mutable collection. Lookups and single removals go to the
 * map, additions are unsupported, and iteration walks the entries of the currently readable
 * record. Bulk removals read the map data and modification count under a lock and build new data
 * without the matched keys. They commit only if the writable record's count is still the one read,
 * and retry otherwise.
 */
package unnamed

internal class SnapshotStateMapValues<K, V>(private val map: BaseMap<K, V>) : BaseMapCollection<K, V, V>(map) {

  override fun add(element: V): Boolean =
    BaseMapSupport.unsupported()

  override fun contains(element: V): Boolean =
    map.containsValue(element)

  override fun containsAll(
    elements: Collection<V>
  ): Boolean {
    // An empty elements collection returns true without touching the map.
    return elements.all { map.containsValue(it) }
  }

  override fun addAll(elements: Collection<V>): Boolean =
    BaseMapSupport.unsupported()

  override fun iterator(): BaseMapValueIterator<K, V> =
    BaseMapValueIterator(map, map.readableRecord().mapData().entries.iterator())

  override fun remove(element: V): Boolean =
    map.removeValue(element)

  override fun removeAll(elements: Collection<V>): Boolean {
    // Turning elements into a set gives each entry a set lookup and drops duplicates.
    val elementSet = elements.toSet()
    var removed = false
    do {
      var oldValue: SnapshotMapData<K, V>?
      var size: Int
      synchronized(BaseMapSupport.lock()) {
        val current = map.firstRecord() as BaseMap.Record<K, V>
        val readable = AppContainer.readable(current)
        oldValue = readable.mapData()
        // size holds the record's modification count, not the entry count; it is compared at
        // commit time to detect a concurrent write.
        size = readable.modification()
      }
      val values = oldValue!!.builder()
      map.entries.forEach { entry ->
        if (entry.value in elementSet) {
          values.remove(entry.key)
          removed = true
        }
      }
      val newValue = values.build()
      // When nothing matched, for example {a=1, b=2} with elements [3], the built data equals the
      // old data and the method returns without writing or notifying.
      if (newValue == oldValue) return removed

      val current = map.firstRecord() as BaseMap.Record<K, V>
      AppContainer.prepareWrite()
      val snapshot: StateSnapshot
      var written: Boolean
      synchronized(AppContainer.writeLock()) {
        snapshot = StateSnapshot.current()
        val writable = AppContainer.writableRecord(current, map, snapshot)
        synchronized(BaseMapSupport.lock()) {
          // Only commit when no other write happened since the read
          written = writable.modification() == size
          if (written) {
            writable.setMapData(newValue)
            // Bumping the count makes any other writer that read the old count fail its check and
            // retry.
            writable.setModification(writable.modification() + 1)
          }
        }
      }
      // Notification happens whether or not the commit succeeded; on failure the loop rereads and
      // rebuilds.
      AppContainer.notifyWrite(snapshot, map)
    } while (!written)
    return removed
  }

  override fun retainAll(elements: Collection<V>): Boolean {
    val elementSet = elements.toSet()
    var removed = false
    do {
      var oldValue: SnapshotMapData<K, V>?
      var size: Int
      synchronized(BaseMapSupport.lock()) {
        val current = map.firstRecord() as BaseMap.Record<K, V>
        val readable = AppContainer.readable(current)
        oldValue = readable.mapData()
        size = readable.modification()
      }
      val values = oldValue!!.builder()
      map.entries.forEach { entry ->
        if (entry.value !in elementSet) {
          values.remove(entry.key)
          removed = true
        }
      }
      val newValue = values.build()
      if (newValue == oldValue) return removed

      val current = map.firstRecord() as BaseMap.Record<K, V>
      AppContainer.prepareWrite()
      val snapshot: StateSnapshot
      var written: Boolean
      synchronized(AppContainer.writeLock()) {
        snapshot = StateSnapshot.current()
        val writable = AppContainer.writableRecord(current, map, snapshot)
        synchronized(BaseMapSupport.lock()) {
          // Only commit when no other write happened since the read
          written = writable.modification() == size
          if (written) {
            writable.setMapData(newValue)
            writable.setModification(writable.modification() + 1)
          }
        }
      }
      AppContainer.notifyWrite(snapshot, map)
    } while (!written)
    return removed
  }
}
