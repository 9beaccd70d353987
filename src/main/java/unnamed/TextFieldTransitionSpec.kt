package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.material.InputPhase

internal object TextFieldTransitionSpec {
    // Float animations of the text field's transition run as a 150 ms tween.
    @Composable
    fun floatTween(target: AnimationTarget.Segment<InputPhase>): AnimationSpec<Float> {
        // Every segment gets the same tween; target is not consulted.
        return tween(durationMillis = 150)
    }
}
