/*
 * Supplies an iterable of keyed items for callers to walk through.
 */
package unnamed

interface ItemProvider {
    fun getItems(): Iterable<KeyedItem2>
}
