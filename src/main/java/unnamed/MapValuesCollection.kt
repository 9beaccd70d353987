/*
 * Read-only values view of a PersistentHashMap2: size and contains delegate to the map, and
 * iteration walks from its root node.
 */
package unnamed

public class MapValuesCollection<out K, out V>(
    private val map: PersistentHashMap2<K, V>,
) : AbstractCollection<V>(), Collection2<V> {

    override fun contains(element: @UnsafeVariance V): Boolean = map.containsValue(element)

    override val size: Int get() = map.size

    override operator fun iterator(): Iterator<V> = TrieMapNode(map.node)
}
