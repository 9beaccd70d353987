package unnamed

/**
 * One shared instance for every value type; the unchecked cast holds only because it is exposed as
 * read-only.
 */
private val EmptyIntObjectMap = MutableIntObjectMap<Any?>(0)

/**
 * Returns an empty, read-only view of [IntObjectMap].
 */
@Suppress("UNCHECKED_CAST")
public fun <V> intObjectMapOf(): IntObjectMap<V> = EmptyIntObjectMap as IntObjectMap<V>

/**
 * Returns a new [MutableIntObjectMap] with the specified contents.
 */
public fun <V> intObjectMapOf(
    key1: Int, value1: V, key2: Int, value2: V, key3: Int, value3: V
): MutableIntObjectMap<V> =
    MutableIntObjectMap<V>().apply {
        // Keys are set in argument order, so a repeated key keeps the later value.
        this[key1] = value1
        this[key2] = value2
        this[key3] = value3
    }

/**
 * Returns a new [MutableIntObjectMap].
 */
public inline fun <V> mutableIntObjectMapOf(): MutableIntObjectMap<V> = MutableIntObjectMap()
