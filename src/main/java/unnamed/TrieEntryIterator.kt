package unnamed

/**
 * An iterator over the elements of a [TrieNode].
 */
class TrieEntryIterator<K, V>(node: TrieNode<K, V>) : TrieIterator<K, V, Map.Entry<K, V>>(
    node,
    path = Array(8) { MapEntryIterator<K, V>() }
)
