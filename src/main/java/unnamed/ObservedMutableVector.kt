/*
 * Only insert, clear and removeAt fire the callback, each after the change. get and size don't,
 * and edits made through the list from asList reach the vector without this wrapper calling
 * onVectorMutated.
 */
package unnamed

/**
 * Wraps [vector] and calls [onVectorMutated] after each change made through this wrapper.
 */
class ObservedMutableVector<T>(
    val vector: ItemArray<T>,
    private val onVectorMutated: () -> Unit,
) {
    fun insert(
        index: Int,
        element: T,
    ) {
        vector.add(index, element)
        onVectorMutated()
    }

    fun asList(): List<T> = vector.asMutableList()

    fun clear() {
        vector.clear()
        onVectorMutated()
    }

    operator fun get(index: Int): T = vector.content[index]

    val size: Int
        get() = vector.size

    fun removeAt(index: Int): T {
        val t = vector.removeAt(index)
        onVectorMutated()
        return t
    }
}
