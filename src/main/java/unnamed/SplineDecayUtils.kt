/*
 * Provides the platform scroll friction and a composable that remembers a spline-based decay spec
 * per screen density.
 */
package unnamed

import android.view.ViewConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec

/**
 * Returns the platform scroll friction.
 */
internal fun getScrollFriction(): Float = scrollFriction

/**
 * Read once, when this file's top-level properties are initialized.
 */
private val scrollFriction = ViewConfiguration.getScrollFriction()

@Composable
internal fun <T> rememberSplineBasedDecay(): DecayAnimationSpec<T> {
    val density = LocalDensity.current
    // Keyed on the density value, so the spec is rebuilt only when density changes.
    return remember(density.density) {
        SplineBasedFloatDecayAnimationSpec(density).generateDecayAnimationSpec()
    }
}
