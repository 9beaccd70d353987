package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform

/**
 * ContentTransform holds the information necessary to perform a transforming content.
 *
 * @param targetContentEnter the [EnterTransition] to be used for the appearing target content
 * (content to be switched to).
 * @param initialContentExit the [ExitTransition] to be used for the disappearing initial content
 * (content to be switched from).
 * @param targetContentZIndex the z Index of this transform, useful if defining zIndex to make sure
 * [targetContentEnter] is placed on top of the [initialContentExit], or vice versa. This can be done
 * by having a targetContentEnter with larger zIndex than initialContentExit.
 * @param sizeTransform specifies how the size of the container should be animated.
 */
class ContentTransform(
    val targetContentEnter: EnterTransition,
    val initialContentExit: ExitTransition,
    targetContentZIndex: Float = 0f,
    sizeTransform: SizeTransform? = SizeTransform(),
) {
    /**
     * The z index is held in a float state holder rather than a plain field, and
     * targetContentZIndex reads through it.
     */
    private val zIndexAnimatable: FloatAnimatable = floatStateOf(targetContentZIndex)

    /**
     * Specifies how the size of the container should be animated.
     */
    var sizeTransform: SizeTransform? = sizeTransform

    /**
     * This has no setter. It returns the holder's current value, which starts as the constructor
     * argument.
     */
    val targetContentZIndex: Float
        get() = zIndexAnimatable.floatValue()
}
