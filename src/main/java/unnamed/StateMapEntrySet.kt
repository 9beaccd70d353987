package unnamed

/**
 * Entry-set view over a snapshot-backed map. Membership compares the stored value by key, removal
 * goes through the map, and adding is refused. retainAll reads the state record and its version,
 * builds a trimmed map, and commits only if the version is unchanged, otherwise it retries.
 */
internal class StateMapEntrySet<K : Any, V : Any>(
    map: BaseMap<K, V>
) : StateMapSetBase<K, V>(map) {

    /**
     * The Nothing return type means the call cannot complete normally.
     */
    override fun add(element: MutableMap.MutableEntry<K, V>): Nothing {
        StateMapLock.unsupported()
    }

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Nothing {
        StateMapLock.unsupported()
    }

    /**
     * Values are non-null, so a key that is absent gives null and never matches.
     */
    override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean =
        map[element.key] == element.value

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
        elements.all { contains(it) }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> =
        StateMapEntryIterator(map, map.readable.map.entries.iterator())

    /**
     * The check runs first, so an entry whose value differs leaves its key in place.
     */
    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean =
        contains(element) && map.remove(element.key) != null

    /**
     * Every element is tried, and the result is true if any single removal succeeded.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        var result = false
        for (element in elements) {
            if (remove(element)) result = true
        }
        return result
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        // When keys repeat, the last value wins, so only entries equal to that value survive.
        val retained = elements.associate<MutableMap.MutableEntry<K, V>, K, V> { it.key to it.value }

        val np = map
        var result = false

        while (true) {
            var current: PersistentMap<K, V>? = null
            var currentVersion = 0

            // The map and its version are read together so the later commit can detect a
            // concurrent write.
            synchronized(StateMapLock.lock) {
                val record = SnapshotOps.current(np.firstStateRecord as BaseMap.StateRecord<K, V>)
                current = record.map
                currentVersion = record.version
            }

            val next = current!!.builder()

            // Entries absent from retained, or holding a different value, are removed from the
            // builder. The result stays true across retries.
            for (entry in np.entries) {
                if (retained.containsKey(entry.key) && retained[entry.key] == entry.value) continue
                next.remove(entry.key)
                result = true
            }

            val built = next.build()
            // Nothing was removed, so it returns without writing or notifying.
            if (built == current) return result

            var committed = true
            val stateRecord = np.firstStateRecord as BaseMap.StateRecord<K, V>

            SnapshotOps.initialSnapshot()
            val snapshot = synchronized(SnapshotOps.lock) {
                val activeSnapshot = SnapshotHandle.current()
                val writable = SnapshotOps.writableRecord(stateRecord, np, activeSnapshot)
                synchronized(StateMapLock.lock) {
                    // Only commit when no other writer changed the map since it was read
                    if (writable.version == currentVersion) {
                        writable.map = built
                        // Bumping the version makes any writer still holding the old version
                        // retry.
                        writable.version = writable.version + 1
                    } else {
                        committed = false
                    }
                }
                activeSnapshot
            }
            // The write is reported even after a lost commit, and the loop then rereads and
            // rebuilds.
            SnapshotOps.notifyWrite(snapshot, np)

            if (committed) return result
        }
    }
}
