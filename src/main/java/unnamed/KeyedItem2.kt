/*
 * Extends ItemProvider with name, key, value, optional data, and metadata defaulting to null.
 */
package unnamed

interface KeyedItem2: ItemProvider {
    val metadata: Any?
        get() = null

    fun getName(): String

    fun getData(): Iterable<Any?>?

    fun getKey(): Any

    fun getValue(): Any
}
