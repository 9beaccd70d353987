/*
 * Exposes a fixed, read-only set of two item ids, 7 and 20.
 */
package unnamed

open class ItemIdSets {
    companion object {
        private const val VERSION = 1
        private val ITEM_IDS = setOf(7, 20)

        fun getItemIds(): Set<Int> {
            return ITEM_IDS
        }
    }
}
