/*
 * Chooses the Float animation spec for a label transition by its state pair. The (Focused,
 * UnfocusedEmpty) segment gets a 67 ms tween. The (UnfocusedEmpty, Focused) and
 * (UnfocusedNotEmpty, UnfocusedEmpty) segments get an 83 ms tween delayed 67 ms. Any other segment
 * gets a default spring.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

object FieldLabelTransitionSpec {
  @Composable
  fun transitionSpec(context: AnimationTarget.Segment<FieldState>): FiniteAnimationSpec<Float> {
    return when {
      context.isTransitioningTo(FieldState.Focused, FieldState.UnfocusedEmpty) ->
        tween(67, easing = ColorMath.e())
      context.isTransitioningTo(FieldState.UnfocusedEmpty, FieldState.Focused) ||
        context.isTransitioningTo(
          FieldState.UnfocusedNotEmpty,
          FieldState.UnfocusedEmpty
        ) ->
        tween(83, 67, easing = ColorMath.e())
      else -> spring()
    }
  }
}
