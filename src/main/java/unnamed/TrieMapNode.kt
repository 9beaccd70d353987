/*
 * Iterates a trie from the given node using a preallocated array of eight NodeValueIterator
 * instances.
 */
package unnamed

internal class TrieMapNode<K, V>(node: TrieNode2<K, V?>) : TrieIterator<K, V?, V?>(node, Array(8) { NodeValueIterator() })
