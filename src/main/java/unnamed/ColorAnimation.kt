/*
 * Animates a Color toward a target by turning it into an animation vector in the target's color
 * space and back each frame.
 */
package unnamed

import androidx.compose.animation.VectorConverter
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * Built once at file level, so every call that keeps the default reuses this one spring spec.
 */
private val defaultAnimationSpec: SpringSpec<Color> = spring()

@Composable
fun animateColorAsState(
    targetValue: Color,
    animationSpec: AnimationSpec<Color> = defaultAnimationSpec,
    label: String = "ColorAnimation",
    finishedListener: ((Color) -> Unit)? = null
): State<Color> {
    // The converter is rebuilt only when the target's color space changes, not each time the
    // target color changes.
    val typeConverter = remember(targetValue.colorSpace) {
        Color.VectorConverter(targetValue.colorSpace)
    }
    // The State returned here updates every frame, and finishedListener runs once the animation
    // reaches its target.
    return animateValueAsState(
        targetValue,
        typeConverter,
        animationSpec,
        label = label,
        finishedListener = finishedListener
    )
}
