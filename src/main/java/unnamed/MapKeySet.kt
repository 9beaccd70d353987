/*
 * Read-only key view of a persistent map: size and membership checks delegate to the map, and
 * iteration walks its root trie node.
 */
package unnamed

internal class MapKeySet<K, V>(private val map: PersistentHashMap2<K, V>) :
    AbstractSet<K>(),
    ReadableCollection<K> {
    override val size: Int
        get() = map.size

    override fun contains(element: K): Boolean = map.containsKey(element)

    override fun iterator(): Iterator<K> = TrieMapBuilder(map.rootNode())
}
