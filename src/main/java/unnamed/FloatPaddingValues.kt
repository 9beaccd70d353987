/*
 * Padding contract in Float units; start and end depend on the layout direction, while top and
 * bottom do not.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

public interface FloatPaddingValues {
    public fun calculateTopPadding(): Float

    public fun calculateStartPadding(layoutDirection: LayoutDirection): Float

    public fun calculateEndPadding(layoutDirection: LayoutDirection): Float

    public fun calculateBottomPadding(): Float
}
