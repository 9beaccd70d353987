/*
 * Exposes a FlatHashSet as a read-only Set, delegating lookups, emptiness and size to it and
 * iterating over its metadata and element arrays directly.
 */
package unnamed

class ReadOnlySetView<T>(
    val source: FlatHashSet<T>
) : Set<T> {
    override fun contains(element: T) =
        source.contains(element)

    override fun containsAll(
        elements: Collection<T>
    ) = elements.all(source::contains)

    override fun isEmpty() =
        source.isEmpty()

    // Scans the metadata groups of eight slots and yields the element of every full slot.
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<T> = iterator {
        val elements = source.elements
        val metadata = source.metadata
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            if ((((slot.inv() shl 7) and slot) and -9187201950435737472L) != -9187201950435737472L) {
                // Each group scans eight slots except the one at lastIndex, which scans seven:
                // there i - lastIndex is 0, its inv is -1, and ushr 31 gives 1.
                val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until groupSize) {
                    if ((slot and 0xFFL) < 128L) {
                        // Slot j of group i is element i*8+j, so group 2, slot 3 is index 19.
                        yield(elements[(i shl 3) + j] as T)
                    }
                    slot = slot shr 8
                }
                if (groupSize != 8) return@iterator
            }
        }
    }

    override val size: Int
        get() = source.size
}
