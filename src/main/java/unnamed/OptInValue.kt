package unnamed

/**
 * A flow that exposes its current [value].
 *
 * @param T the type of value held by this flow.
 */
@SubclassOptInRequired(markerClass = [ExperimentalFlowApi::class])
public interface OptInValue<T> : Flow3<T> {
    /**
     * The current value of this flow.
     */
    public val value: T
}
