package unnamed

import androidx.compose.animation.core.AnimationVector

/**
 * Represents the functions to convert from a type [T] to a [V] vector and back.
 */
interface TwoWayConverter<T, V : AnimationVector> {
    /**
     * convertFromVector should undo this, so values round-trip.
     */
    val convertToVector: (T) -> V
    val convertFromVector: (V) -> T
}
