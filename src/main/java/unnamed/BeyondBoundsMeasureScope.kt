/*
 * Declares a scope that measures the item at an index under packed Long constraints and gives
 * default unit conversions that divide by the inherited density or fontScale.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Receiver scope for measuring items by index.
 */
interface BeyondBoundsMeasureScope : Density2 {

    fun measure(
        index: Int,
        constraints: Long,
    ): List<LayoutScope>

    override fun Int.intToDp() = (this / density).dp

    override fun Float.floatToDp() = (this / density).dp

    override fun Float.dpToSp() = (this / fontScale).sp

    /**
     * Unspecified maps straight to DpSize.Unspecified instead of dividing its NaN sides.
     */
    override fun Size.toDpSize() =
        if (this == Size.Unspecified) DpSize.Unspecified else DpSize(
            width.floatToDp(),
            height.floatToDp(),
        )
}
