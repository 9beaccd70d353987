/*
 * Wraps an animation target for Compose tooling as animated content, with its states and label.
 * create returns null when the tooling lacks that animation type or the target has no initial
 * state.
 */
package unnamed

import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.animation.tooling.ComposeAnimationType

internal class AnimatedContentTooling<T : Any> private constructor(
    override val animationObject: AnimationTarget<T>,
    override val states: Set<Any>,
    override val label: String?
) : ComposeAnimation, AnimationInfoProvider<T> {

    override val type: ComposeAnimationType =
        ComposeAnimationType.ANIMATED_CONTENT

    companion object {

        val isAvailable: Boolean =
            ComposeAnimationType.values().any { it.name == "ANIMATED_CONTENT" }

        fun <T : Any> create(animationObject: AnimationTarget<T>): AnimatedContentTooling<T>? {
            if (!isAvailable) return null
            val initialState = animationObject.initialState ?: return null
            // An enum state yields all of its constants, so a three-value enum gives three states.
            // Any other value, such as 5, gives {5}.
            val states = initialState::class.java.enumConstants?.toSet() ?: setOf(initialState)
            val label = animationObject.label ?: initialState::class.simpleName
            return AnimatedContentTooling<T>(animationObject, states, label)
        }
    }
}
