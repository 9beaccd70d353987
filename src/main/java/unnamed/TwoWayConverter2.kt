package unnamed

/**
 * Both directions are the given lambdas; round trips need them mutually inverse.
 */
class TwoWayConverter2<T, V : AnimationVector2>(
    override val convertToVector: (T) -> V,
    override val convertFromVector: (V) -> T
) : TwoWayConverter<T, V>
