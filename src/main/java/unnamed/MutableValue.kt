package unnamed

/**
 * Redeclares value as var, so every implementation must accept writes.
 */
interface MutableValue<T> : ValueHolder2<T> {
    override var value: T
}
