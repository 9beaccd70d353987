/*
 * A WindowInsets whose values can be replaced at runtime. Every getter forwards to insets held in
 * Compose state, so reads made while composing or measuring are tracked and run again when insets
 * is set.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.WindowInsets

/**
 * By default the insets are zero, so all four sides report 0 until insets is assigned.
 */
class MutableWindowInsets(
    initialInsets: WindowInsets = WindowInsets(0, 0, 0, 0),
) : WindowInsets {
    private val insetsState: MutableState<WindowInsets> = mutableStateOf(initialInsets)

    var insets: WindowInsets
        get() = insetsState.value
        set(value) {
            insetsState.value = value
        }

    override fun getTop(density: Density): Int = insets.getTop(density)

    /**
     * The layout direction is passed through unchanged, so left and right still follow
     * right-to-left handling.
     */
    override fun getLeft(
        density: Density,
        layoutDirection: LayoutDirection,
    ): Int = insets.getLeft(density, layoutDirection)

    override fun getBottom(density: Density): Int = insets.getBottom(density)

    override fun getRight(
        density: Density,
        layoutDirection: LayoutDirection,
    ): Int = insets.getRight(density, layoutDirection)
}
