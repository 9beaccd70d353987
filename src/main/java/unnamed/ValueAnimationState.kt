/*
 * Runs one animation from a vector spec. The initial value is converted to a vector, and the
 * target value, duration and end vector are computed once at construction. getVectorValue and
 * getValueFromNanos evaluate the spec at a play time until isFinishedAt reports the end, and then
 * return those precomputed results.
 */
package unnamed

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationVector
import androidx.compose.ui.graphics.copy
import androidx.compose.ui.unit.size

class ValueAnimationState<T, V : AnimationVector>(
    private val animationSpec: VectorAnimationSpec<V>,
    override val typeConverter: TwoWayConverter<T, V>,
    private val initialValue: T,
    initialVelocityVector: V
) : Animation<T, V> {
    /**
     * Taken from the spec's target value, not from the clamped end vector, so it can differ from
     * what targetVector converts to.
     */
    override val targetValue: T
    override val durationNanos: Long
    private val startVector = typeConverter.convertToVector(initialValue)
    private val velocityVector = initialVelocityVector.copy()
    private var finished: Boolean = false
    private val targetVector: V

    /**
     * Accepts a typed spec provider and turns it into a vector spec through the same
     * typeConverter.
     */
    constructor(
        animationSpec: AnimationSpecProvider<T>,
        typeConverter: TwoWayConverter<T, V>,
        initialValue: T,
        initialVelocityVector: V
    ) : this(
        animationSpec.toVectorSpec(typeConverter),
        typeConverter,
        initialValue,
        initialVelocityVector
    )

    init {
        targetValue = typeConverter
            .convertFromVector(
                animationSpec
                    .getTargetValue(startVector, initialVelocityVector)
            )
        durationNanos = animationSpec.getDurationNanos(startVector, initialVelocityVector)
        // Vector at the end of the animation, clamped to the spec's bounds; returned once finished
        targetVector =
            animationSpec.getValueFromNanos(durationNanos, startVector, initialVelocityVector)
                .copy()
                .let {
                    for (i in 0 until it.size) {
                        // Each component is limited to plus or minus durationScale; with
                        // durationScale 1.0, a component of 1.3 becomes 1.0 and -2.0 becomes -1.0.
                        it[i] = it[i].coerceIn(
                            -animationSpec.durationScale,
                            animationSpec.durationScale
                        )
                    }
                    it
                }
    }

    override val isFinished: Boolean
        get() = finished

    override fun getVectorValue(playTimeNanos: Long): V {
        return if (!isFinishedAt(playTimeNanos)) {
            animationSpec.getValueFromNanos(playTimeNanos, startVector, velocityVector)
        } else {
            // Past the end the clamped vector is returned, so later play times no longer move the
            // value.
            targetVector
        }
    }

    override fun getValueFromNanos(playTimeNanos: Long): T {
        return if (!isFinishedAt(playTimeNanos)) {
            typeConverter.convertFromVector(animationSpec.getValueFromNanos(
                playTimeNanos,
                startVector,
                velocityVector
            )
            )
        } else {
            targetValue
        }
    }
}
