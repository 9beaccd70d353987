/*
 * Declares the receiver scope for lazy list item content, offering Modifier extensions for item
 * animation and for sizing against the parent's width. Both animation helpers have default bodies:
 * animateItem returns the modifier unchanged, and animateItemPlacement forwards to animateItem
 * with both fades set to null. Implementers therefore must supply only fillParentMaxWidth.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

interface LazyListItemScope {

    // The default implementation leaves the modifier unchanged.
    fun Modifier.animateItem(
        fadeInSpec: FiniteAnimationSpec<Float>? = spring(stiffness = 400f),
        placementSpec: FiniteAnimationSpec<IntOffset>? = spring(
            stiffness = 400f,
            visibilityThreshold = IntOffset.VisibilityThreshold
        ),
        fadeOutSpec: FiniteAnimationSpec<Float>? = spring(stiffness = 400f)
    ): Modifier = this

    /**
     * The replacement expression matches the body below, so applying the suggested quick fix keeps
     * behaviour identical.
     */
    @Deprecated(
        message = "Use Modifier.animateItem() instead",
        replaceWith = ReplaceWith(
            "Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null, placementSpec = animationSpec)"
        )
    )
    fun Modifier.animateItemPlacement(
        animationSpec: FiniteAnimationSpec<IntOffset>? = spring(
            stiffness = 400f,
            visibilityThreshold = IntOffset.VisibilityThreshold
        )
    ): Modifier = animateItem(fadeInSpec = null, fadeOutSpec = null, placementSpec = animationSpec)

    /**
     * The only member without a default body, so every implementation must provide it; fraction
     * defaults to 1f.
     */
    fun Modifier.fillParentMaxWidth(fraction: Float = 1f): Modifier
}
