package unnamed

/**
 * Binary search over a sorted IntArray.
 * Returns the index of [value], or -(insertionPoint + 1) when it is absent.
 */
fun IntArray.binarySearch(value: Int): Int {
    var left = 0
    var right = this.size - 1
    while (left <= right) {
        // ushr keeps the midpoint right even if left + right overflows Int.
        val mid = (left + right) ushr 1
        val midValue = this[mid]
        when {
            value > midValue -> left = mid + 1
            value < midValue -> right = mid - 1
            else -> return mid
        }
    }
    // left is the insertion point, so 5 in [1, 4, 9] gives -3.
    return -(left + 1)
}
