/*
 * Presents the builder's values as a live collection: size, contains and iteration read the
 * builder, and clear empties the whole map. add always throws, because a value cannot be inserted
 * without a key.
 */
package unnamed

internal class ValuesCollection<K, V>(
    private val builder: MapBuilder<K, V>
) : AbstractMutableCollection<V>() {

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        builder.clear()
    }

    override fun contains(element: V): Boolean {
        return builder.containsValue(element)
    }

    override val size: Int get() = builder.size

    override fun iterator(): MutableIterator<V> {
        return ValuesIterator(builder)
    }
}
