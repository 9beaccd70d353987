/*
 * Sets up a FloatSet's starting table: the capacity, the metadata bytes packed into longs and
 * ending in a sentinel, the element array and the growth budget.
 */
package unnamed

import androidx.compose.ui.unit.size

class FloatSet(initialCapacity: Int) : ScatterSetBase() {
    private var growthLeft = 0

    init {
        if (initialCapacity < 0) {
            throwIllegalArgument("Capacity must be a positive value.")
        }
        initialize(tableCapacityFor(initialCapacity))
    }

    private fun allocateMetadata(capacity: Int) {
        val metadata =
            if (capacity == 0) {
                EmptyMetadata
            } else {
                // Every metadata byte starts as 0x80
                LongArray(((capacity + 15) and 7.inv()) shr 3).apply { fill(-9187201950435737472L) }
            }
        this.metadata = metadata
        // Writes the sentinel byte right after the last slot
        val index = capacity shr 3
        // Byte (capacity and 7) of long (capacity shr 3) becomes 255. For capacity 7, the top byte
        // of long 0 is set, in an array of ((7+15) and -8) shr 3 = 2 longs.
        val sentinel = 255L shl ((capacity and 7) shl 3)
        metadata[index] = (metadata[index] and sentinel.inv()) or sentinel
        computeGrowthLeft()
    }

    private fun computeGrowthLeft() {
        // The number of inserts left is the loaded capacity for the current table minus the
        // elements already stored.
        growthLeft = loadedCapacity(tableCapacity()) - size
    }

    private fun initialize(initialCapacity: Int) {
        // A positive request is normalized and raised to at least 7, while zero keeps an empty
        // table.
        capacity = if (initialCapacity > 0) maxOf(7, normalizeCapacity(initialCapacity)) else 0
        allocateMetadata(capacity)
        elements = FloatArray(capacity)
    }
}
