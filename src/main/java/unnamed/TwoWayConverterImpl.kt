package unnamed

/**
 * Both directions are the given lambdas; round trips need them mutually inverse.
 */
class TwoWayConverterImpl<T, V : AnimationVector2>(
    override val convertToVector: (T) -> V,
    override val convertFromVector: (V) -> T
) : TwoWayConverter<T, V>
