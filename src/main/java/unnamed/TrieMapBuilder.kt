/*
 * Trie-map builder that iterates from a given node with a preallocated array of eight node
 * iterators.
 */
package unnamed

class TrieMapBuilder<K, V> internal constructor(node: TrieNode<K, V>)
	: TrieIterator<K, V, K>(node, Array(8) { TrieNodeIterator() })
