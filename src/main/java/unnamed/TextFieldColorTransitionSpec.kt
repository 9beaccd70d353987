/*
 * Gives every InputState transition segment the same 150 ms tween, whatever its start and target
 * states.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

internal object TextFieldColorTransitionSpec {

    val createTransitionSpec: @Composable (Transition.Segment<InputState>) -> Convertible<Color3> =
        { tween(durationMillis = 150) }
}
