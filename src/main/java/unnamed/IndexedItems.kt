/*
 * Contract for anything that exposes a current integer index and a size.
 */
package unnamed

interface IndexedItems {
    val index: Int
    fun size(): Int
}
