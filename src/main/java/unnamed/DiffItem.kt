/*
 * Sealed base for diffable items with a type tag, identity and content checks, and a stable key.
 */
package unnamed

sealed class DiffItem(val type: Int) {
    abstract fun isSameItem(otherItem: DiffItem): Boolean
    abstract fun isSameContent(otherItem: DiffItem): Boolean
    abstract fun getStableKey(): String

    companion object
}
