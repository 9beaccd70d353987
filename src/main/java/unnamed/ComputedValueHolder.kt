package unnamed

/**
 * Holds a value that is computed from the given scope each time it is read.
 */
internal data class ComputedValueHolder<T>(val compute: (ComputeScope) -> T) : ValueProvider<T> {
    /**
     * As a data class, equality compares the compute functions, and lambdas compare by identity.
     */
    override fun evaluate(scope: ThemeTextStyle): T = compute(scope)
}
