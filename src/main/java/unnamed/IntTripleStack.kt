package unnamed

/**
 * Stores flat runs of ints. push writes triples and pushChange writes quadruples.
 */
class IntTripleStack(initialCapacity: Int) {
    private var data = IntArray(initialCapacity)
    var size = 0
        private set

    fun push(
        x: Int,
        y: Int,
        size: Int,
    ) {
        // The array doubles in size before a write would reach the last slot.
        if (this.size + 3 >= data.size) {
            data = data.copyOf(data.size * 2)
        }

        // Each triple is (x + size, y + size, size). For example, push(2, 5, 3) stores 5, 8, 3.
        data[this.size] = x + size
        data[this.size + 1] = y + size
        data[this.size + 2] = size
        this.size += 3
    }

    fun pushChange(
        oldStart: Int,
        oldEnd: Int,
        newStart: Int,
        newEnd: Int,
    ) {
        if (size + 4 >= data.size) {
            data = data.copyOf(data.size * 2)
        }

        data[size] = oldStart
        data[size + 1] = oldEnd
        data[size + 2] = newStart
        data[size + 3] = newEnd
        size += 4
    }

    /**
     * Returns one int at a time, so a triple comes back in reverse order: size first, then y +
     * size, then x + size.
     */
    fun pop(): Int = data[--size]

    val isNotEmpty get() = size != 0

    operator fun get(index: Int): Int = data[index]

    fun sort() {
        // Sorting needs whole triples, so data from pushChange cannot be sorted.
        if (size % 3 != 0) {
            reportCheckFailure("Array size not a multiple of 3")
        }
        if (size > 3) {
            sortRange(0, size - 3, 3)
        }
    }

    private fun isOrdered(
        a: Int,
        b: Int,
    ): Boolean {
        val data = data
        // Entries are ordered by their first value, then by their second. The third value is
        // ignored.
        return (data[a] < data[b] || (data[a] == data[b] && data[a + 1] <= data[b + 1]))
    }

    private fun swapEntries(
        i: Int,
        j: Int,
    ) {
        data.swap(i, j)
        data.swap(i + 1, j + 1)
        data.swap(i + 2, j + 2)
    }

    /**
     * Uses the entry at end as the pivot and returns that pivot's final offset.
     */
    private fun partition(
        start: Int,
        end: Int,
        elSize: Int,
    ): Int {
        // i is leftBound - elSize, temp variable
        var i = start - elSize

        // entries ordered before the pivot at [end] are moved into the left part
        var start = start
        while (start < end) {
            if (isOrdered(start, end)) {
                i += elSize
                // going from left to right, swap elements while making all elements to the left of start fit
                // (all ordered before [end])
                swapEntries(i, start)
            }
            start += elSize
        }
        i += elSize
        // put the pivot in the right spot
        swapEntries(i, end)

        return i
    }

    private fun sortRange(
        start: Int,
        end: Int,
        elSize: Int,
    ) {
        if (start < end) {
            val newPivot = partition(start, end, elSize)
            // sort the left bound
            sortRange(start, newPivot - elSize, elSize)
            // sort the right bound
            sortRange(newPivot + elSize, end, elSize)
        }
    }
}
