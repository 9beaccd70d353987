/*
 * Filters another WindowInsets by side. Each getter returns the wrapped value for its edge when
 * sides includes that edge and 0 otherwise, so a consumer sees insets only on the chosen edges.
 * Equality and hashing combine the wrapped insets and the sides, so two wrappers built from equal
 * inputs compare equal.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides

/**
 * A [WindowInsets] that only applies the insets on the given [sides].
 */
private class OnlyWindowInsets(private val insets: WindowInsets, private val sides: WindowInsetsSides) : WindowInsets {
    override fun getTop(density: Density): Int {
        return if (sides.hasAny(WindowInsetsSides.Top)) {
            insets.getTop(density)
        } else {
            0
        }
    }

    /**
     * Left and right depend on layout direction: WindowInsetsSides.Start includes AllowLeftInLtr
     * and AllowRightInRtl. A Start-only filter therefore returns the left inset in LTR and the
     * right inset in RTL.
     */
    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int {
        val side = when (layoutDirection) {
            LayoutDirection.Ltr -> WindowInsetsSides.AllowLeftInLtr
            LayoutDirection.Rtl -> WindowInsetsSides.AllowLeftInRtl
        }

        return if (sides.hasAny(side)) {
            insets.getLeft(density, layoutDirection)
        } else {
            0
        }
    }

    override fun getBottom(density: Density): Int {
        return if (sides.hasAny(WindowInsetsSides.Bottom)) {
            insets.getBottom(density)
        } else {
            0
        }
    }

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int {
        val side = when (layoutDirection) {
            LayoutDirection.Ltr -> WindowInsetsSides.AllowRightInLtr
            LayoutDirection.Rtl -> WindowInsetsSides.AllowRightInRtl
        }

        return if (sides.hasAny(side)) {
            insets.getRight(density, layoutDirection)
        } else {
            0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnlyWindowInsets) return false

        return insets == other.insets && sides == other.sides
    }

    /**
     * This combines the same two fields that equals compares, using the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = insets.hashCode()
        result = 31 * result + sides.hashCode()
        return result
    }

    override fun toString(): String {
        return "(${insets} only ${sides})"
    }
}
