package unnamed

/**
 * Map like data structure used for storing preferences.
 */
abstract class Preferences internal constructor() {

    /**
     * Key identified by its name; equality and hash code depend on the name only.
     */
    class Key<T>(val name: String) {
        /**
         * Equality ignores the type parameter. Key<Int>("a") equals Key<String>("a"), so both
         * address the same entry.
         */
        override fun equals(other: Any?) = if (other is Key<*>) name == other.name else false

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return name
        }
    }

    internal class Entry<T>(
        val key: Key<T>? = null,
        val value: T? = null
    )

    /**
     * Gets the preference value for the given key.
     *
     * @param key the key whose associated value is to be returned
     * @return the value to which the specified key is mapped
     */
    abstract operator fun <T> get(key: Key<T>): T?

    /**
     * Gets the preference entries as a map.
     */
    abstract fun asMap(): Map<Key<*>, Any>

    /**
     * Gets a modifiable copy of this `Preferences` instance using the existing
     * preference entries.
     */
    fun toMutablePreferences(): MutableOptions {
        // Both copy methods go through toMutableMap, so the new instance never shares this map.
        // They differ only in the flag given to MutableOptions.
        return MutableOptions(asMap().toMutableMap(), false)
    }

    /**
     * Gets an immutable copy of this `Preferences` instance using the existing
     * preference entries.
     *
     * @return an immutable copy of the existing preference entries in a new `Preferences` instance.
     */
    fun toPreferences(): Preferences {
        return MutableOptions(asMap().toMutableMap(), true)
    }
}
