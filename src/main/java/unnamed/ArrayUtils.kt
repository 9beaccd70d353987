/*
 * Provides shared empty arrays, capacity rounding for growable arrays, and binary search over the
 * sorted prefix of int and long arrays.
 */
package unnamed

object ArrayUtils {
    @JvmField
    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls<Any>(0)

    @JvmField
    val EMPTY_INTS: IntArray = intArrayOf()

    @JvmField
    val EMPTY_LONGS: LongArray = longArrayOf()

    @JvmStatic
    fun roundUpCapacity(need: Int): Int {
        // Returns the first value 2^i - 12 (i from 4 to 31) that is at least need. For example,
        // need 10 skips 4 and returns 20; if no value fits, need is returned unchanged.
        for (i in 4..<32) {
            val capacity = (1 shl i) - 12
            if (need <= capacity) return capacity
        }
        return need
    }

    @JvmStatic
    fun roundUpIntCapacity(need: Int): Int {
        // Converts the element count to bytes, rounds that up, then converts back. For example,
        // need 3 gives 12 bytes, rounded to 20, which is 5 ints.
        return roundUpCapacity(need * 4) / 4
    }

    @JvmStatic
    fun roundUpLongCapacity(need: Int): Int {
        return roundUpCapacity(need * 8) / 8
    }

    @JvmStatic
    fun binarySearchInt(array: IntArray, size: Int, value: Int): Int {
        var lo = 0
        // Only the first size elements are searched, and they must be sorted ascending.
        var hi = size - 1
        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even when lo + hi exceeds Int.MAX_VALUE.
            val mid = (lo + hi).ushr(1)
            val midVal = array.get(mid)
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }
        // On a miss, returns the bitwise inverse of the insertion point. For example, lo 2 gives
        // -3.
        return lo.inv()
    }

    @JvmStatic
    fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            val midVal = array.get(mid)
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }
        return lo.inv()
    }

    @JvmStatic
    fun isEqual(a: Any?, b: Any?): Boolean {
        return a == b
    }
}
