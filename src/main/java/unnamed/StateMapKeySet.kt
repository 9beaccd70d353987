/*
 * Key-set view of a SnapshotStateMap. Lookups and removals go to the backing map, adding keys
 * throws through unsupported(), and iteration walks the entries of the map's readable state.
 * retainAll rebuilds the map persistently and commits it optimistically, retrying until its write
 * is not preceded by another modification.
 */
package unnamed

internal class StateMapKeySet<K, V>(map: SnapshotStateMap<K, V>) : MapKeySetBase<K, V, K>(map) {

  override fun add(element: K): Nothing = unsupported()

  override fun addAll(elements: Collection<K>): Nothing = unsupported()

  override fun contains(element: K): Boolean = map.containsKey(element)

  override fun containsAll(elements: Collection<K>): Boolean =
      elements.all { element -> map.containsKey(element) }

  override fun iterator(): MapKeyIterator<K, V> = MapKeyIterator(map, map.readable.map.entries.iterator())

  override fun remove(element: K): Boolean = map.remove(element) != null

  override fun removeAll(elements: Collection<K>): Boolean {
    var updated = false
    // updated stays true once any key was actually removed, and keys absent from the map leave it
    // unchanged.
    elements.forEach { if (map.remove(it) != null || updated) updated = true }
    return updated
  }

  @Suppress("UNCHECKED_CAST")
  override fun retainAll(elements: Collection<K>): Boolean {
    var updated = false
    // Copied to a set so that each membership check is a hash lookup.
    val hashSet = elements.toSet()
    var done: Boolean
    do {
      var currentMap: PersistentMap<K, V>? = null
      var expectedModification = 0
      // The map and its modification count are read together under the lock, so they describe the
      // same record.
      synchronized(lock) {
        val readable = currentRecord(map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>)
        currentMap = readable.map
        expectedModification = readable.modification
      }
      val mutableMap = currentMap!!.builder()
      map.entries.forEach { entry ->
        if (entry.key !in hashSet) {
          mutableMap.remove(entry.key)
          updated = true
        }
      }
      val newMap = mutableMap.build()
      // When nothing was removed, the loop exits without writing or notifying.
      if (newMap == currentMap) break
      val record = map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>
      var snapshot = snapshotInitializer
      synchronized(snapshotLock) {
        snapshot = Snapshot.current
        val writable = writableRecord(record, map, snapshot)
        // Only apply the result if nobody changed the map since it was read
        synchronized(lock) {
          // If the count has moved, another write came first, and the loop re-reads and
          // recomputes.
          if (writable.modification == expectedModification) {
            writable.map = newMap
            writable.modification++
            done = true
          } else {
            done = false
          }
        }
      }
      notifyWrite(snapshot, map)
      if (done) break
    } while (true)
    return updated
  }
}
