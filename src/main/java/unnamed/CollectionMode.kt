/*
 * Int-backed inline mode type where isEqual compares the wrapped ints, and Center is private, so
 * outside code can only use Start or End.
 */
package unnamed

@JvmInline
value class CollectionMode private constructor(@PublishedApi internal val value: Int) {
    @Suppress("NOTHING_TO_INLINE")
    inline infix fun isEqual(other: CollectionMode): Boolean =
        value == other.value

    companion object {
        val Start: CollectionMode = CollectionMode(0)
        private val Center: CollectionMode = CollectionMode(1)
        val End: CollectionMode = CollectionMode(2)
    }
}
