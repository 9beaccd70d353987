package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.animation.core.AnimationVector
import androidx.compose.ui.graphics.copy

/**
 * Mutable state of an animation: current value, velocity, frame times and running flag.
 *
 * The value and the running flag are backed by Compose [MutableState], so reading them
 * inside a Compose scope subscribes that scope to their updates.
 *
 * @param initialValue the initial value for the animation
 * @param initialVelocityVector the initial velocity for the animation
 */
class AnimationState<T, V : AnimationVector>(
    initialValue: T,
    private val converter: TwoWayConverter<T, V>,
    initialVelocityVector: V,
    lastFrameTimeNanos: Long,
    targetValue: T,
    startTimeNanos: Long,
    isRunning: Boolean,
    private val onCancel: () -> Unit
) {

    private val valueState: MutableState<T> = mutableStateOf(initialValue)

    /**
     * Velocity vector of the animation in AnimationVector representation.
     */
    @PublishedApi
    internal var velocityVector: V = initialVelocityVector.copy()

    /**
     * Last frame time in nanoseconds.
     */
    @PublishedApi
    internal var lastFrameTimeNanos: Long = lastFrameTimeNanos

    /**
     * Start Time in nanoseconds.
     */
    @PublishedApi
    internal val startTimeNanos: Long = startTimeNanos

    /**
     * Finished time for the animation
     */
    @PublishedApi
    internal var finishedTimeNanos: Long = Long.MIN_VALUE

    /**
     * Target value of the animation.
     */
    private val targetValue: T = targetValue

    /**
     * Current value of the animation.
     */
    var value: T
        get() = valueState.value
        set(value) {
            // Writing through the MutableState notifies every Compose scope that read value.
            valueState.value = value
        }

    /**
     * Current velocity of the animation, converted from [velocityVector].
     */
    val velocityValue: T
        get() = converter.convertFromVector(velocityVector)

    /**
     * Indicates whether the animation is running or not.
     */
    val isRunning: Boolean
        get() = isRunningState.value

    /**
     * Declared after the getter that reads it; nothing reads isRunning during construction, so the
     * order is harmless.
     */
    private val isRunningState: MutableState<Boolean> = mutableStateOf(isRunning)

    /**
     * Marks the animation as not running and invokes [onCancel].
     */
    fun cancel() {
        // The flag is cleared before onCancel runs, so the callback already sees isRunning as
        // false.
        setRunning(false)
        onCancel()
    }

    internal fun setRunning(b: Boolean) {
        isRunningState.value = b
    }
}
