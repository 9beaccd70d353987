package unnamed

import androidx.compose.animation.core.AnimationVector

/**
 * Both directions are the given lambdas; round trips need them mutually inverse.
 */
class TwoWayConverter2<T, V : AnimationVector>(
    override val convertToVector: (T) -> V,
    override val convertFromVector: (V) -> T
) : TwoWayConverter<T, V>
