/*
 * Declares five getters with no defaults, all supplied by implementers.
 */
package unnamed

interface IndexedRange {
    fun getIndex(): Int
    fun getOffset(): Long
    fun getCount(): Int
    fun getDepth(): Int
    fun getTimestamp(): Long
}
