package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing

/** The easing curve of the app's size animations (Compose's standard one). */
object EasingCurves {
    fun easing(): Easing = FastOutSlowInEasing
}
