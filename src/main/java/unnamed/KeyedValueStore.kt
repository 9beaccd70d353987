package unnamed

sealed class KeyedValueStore {
    internal abstract fun containsKey(key: StoreKey<*>): Boolean

    /**
     * T may be nullable, so a null result does not prove absence; use containsKey.
     */
    internal abstract operator fun <T> get(key: StoreKey<T>): T?
}
