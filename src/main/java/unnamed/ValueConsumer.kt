package unnamed

/**
 * One-method callback that receives a single value of type T.
 */
interface ValueConsumer<T> {
    fun accept(value: T)
}
