/*
 * Describes a list split into contiguous intervals, each an IntervalItem with a start index, a
 * length and one shared value.
 */
package unnamed

internal sealed interface IntervalList<T> {
    val size: Int
    fun forEachRange(fromIndex: Int, toIndex: Int, block: (IntervalItem<T>) -> Unit)
    operator fun get(index: Int): IntervalItem<T>

    class IntervalItem<out T>(
        val startIndex: Int,
        val size: Int,
        val value: T
    ) {
        // Items that are empty or have a negative start are rejected on creation.
        init {
            require(startIndex >= 0) {
                "startIndex should be >= 0, but was $startIndex"
            }
            require(size > 0) {
                "size should be >0, but was $size"
            }
        }
    }
}
