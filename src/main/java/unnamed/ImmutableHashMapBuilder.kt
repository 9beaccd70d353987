/*
 * Hash map builder over a PersistentHashMap, seeded with eight fresh trie node iterators.
 */
package unnamed

internal class ImmutableHashMapBuilder<K, V>(
    builder: PersistentHashMap<K, V>
) : HashMapBuilderBase<K, V, V>(builder, Array(8) { TrieNodeIterator<K, V>() }) {

}
