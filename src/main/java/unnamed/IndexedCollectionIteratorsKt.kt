package unnamed

import androidx.collection.SparseArrayCompat

/**
 * Iterates over the values of this array in index order.
 */
public fun <T> SparseArrayCompat<T>.indexedIterator(): Iterator<T> = object : Iterator<T> {
    private var index = 0
    override fun hasNext() = index < size()
    // Post-increment returns the value at the current index, then advances; e.g. index 0 reads
    // slot 0 and leaves 1.
    override fun next() = valueAt(index++)
}

/**
 * Iterates over the keys of this array in index order.
 */
public fun <T> SparseArrayCompat<T>.indexedIntIterator(): IntIterator =
    object : IntIterator() {
        private var index = 0
        override fun hasNext() = index < size()
        override fun nextInt() = keyAt(index++)
    }
