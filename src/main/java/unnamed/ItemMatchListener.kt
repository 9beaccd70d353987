/*
 * Single-method callback, so a lambda can implement it, reporting matched items between two
 * indices.
 */
package unnamed

fun interface ItemMatchListener {
    fun onItemsMatched(matchingItems: MatchingItems, fromIndex: Int, toIndex: Int)
}
