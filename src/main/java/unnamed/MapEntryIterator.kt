/*
 * Walks a trie node buffer where each key sits just before its value, returning each pair as an
 * immutable entry.
 */
package unnamed

internal class MapEntryIterator<K, V> :
    TrieNodeBaseIterator<K, V, Map.Entry<K, V>>() {
    override operator fun next(): Map.Entry<K, V> {
        assertCondition(hasNextEntry())
        index += 2
        return ImmutableEntry(
            buffer[index - 2] as K,
            buffer[index - 1] as V
        )
    }
}
