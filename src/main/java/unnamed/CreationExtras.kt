/*
 * A keyed lookup of creation extras. The EmptyCreationExtras singleton answers null for every key
 * and ignores its extras map.
 */
package unnamed

abstract class CreationExtras {
    interface CreationExtrasKey<T>

    val extras: MutableMap<CreationExtrasKey<*>, Any?> = LinkedHashMap()

    abstract operator fun <T> get(key: CreationExtrasKey<T>): T?

    object EmptyCreationExtras : CreationExtras() {
        override fun <T> get(key: CreationExtrasKey<T>): T? {
            return null
        }
    }

}
