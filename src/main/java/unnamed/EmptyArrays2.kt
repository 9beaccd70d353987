/*
 * Hands out one shared zero-length float array instead of allocating new ones.
 */
package unnamed

object EmptyArrays2 {
    private val EMPTY_VALUE: FloatHashSet = FloatHashSet(0)
    private val EMPTY_FLOATS = FloatArray(0)

    @JvmStatic
    fun getEmptyFloats(): FloatArray {
        return EMPTY_FLOATS
    }
}
