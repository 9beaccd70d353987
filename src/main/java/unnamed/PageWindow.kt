/*
 * Declares lookups that return int arrays for the ranges before and after a current index.
 */
package unnamed

interface PageWindow {
    fun rangeBefore(current: Int): IntArray
    fun rangeAfter(current: Int): IntArray
}
