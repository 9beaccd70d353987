/*
 * Defines Dp tween specs and an Animatable extension that chooses a spec from interaction changes.
 * animateToTarget uses the incoming interaction's spec first and the outgoing one second, and
 * snaps straight to the target when neither interaction is given.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.ui.unit.Dp

/**
 * This is a cubic Bezier curve with control points (0.4, 0) and (0.6, 1), which starts and ends
 * slowly.
 */
private val standardEasing: Easing = CubicBezierEasing(0.4f, 0.0f, 0.6f, 1.0f)
internal val fadeInSpec = TweenSpec<Dp>(durationMillis = 120, easing = ColorMath.defaultEasing())
internal val slideSpec = TweenSpec<Dp>(durationMillis = 150, easing = standardEasing)
internal val fadeOutSpec = TweenSpec<Dp>(durationMillis = 120, easing = standardEasing)

// Animates to the target using the spec for the given interactions, or snaps when there is none.
internal suspend fun Animatable<Dp, *>.animateToTarget(target: Dp, from: Interaction?, to: Interaction?) {
    // A newly arriving interaction takes priority. For example, from = press and to = null uses
    // the press's outgoing spec.
    val spec: AnimationSpec<Dp>? = when {
        to != null -> InteractionAnimationSpecs.incomingSpecFor(to)
        from != null -> InteractionAnimationSpecs.outgoingSpecFor(from)
        else -> null
    }
    if (spec != null) {
        animateTo(target, spec)
    } else {
        snapTo(target)
    }
}
