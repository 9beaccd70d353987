package unnamed

/**
 * A collection whose add and remove return a [ChainableCollection].
 */
interface ChainableCollection<out E> : ReadableCollection<E>, Collection<E> {
    /**
     * Adds [element] and returns the resulting collection.
     */
    infix fun add(element: @UnsafeVariance E): ChainableCollection<@UnsafeVariance E>

    /**
     * Removes [element] and returns the resulting collection.
     */
    infix fun remove(element: @UnsafeVariance E): ChainableCollection<@UnsafeVariance E>
}
