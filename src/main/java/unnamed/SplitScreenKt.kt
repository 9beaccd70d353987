/*
 * Lays out two panes side by side. The right pane is measured first and capped at `ratio` of the
 * width, and the left pane is given whatever width the right pane leaves. The right pane slides in
 * from and out to the end edge. Its animated size makes the left pane grow or shrink with it, and
 * once hidden the left pane gets the full width. An optional divider is drawn in the start padding
 * of the right pane.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask

@Composable
fun SplitScreen(
    modifier: Modifier = Modifier,
    ratio: Float,
    showRightContent: Boolean = true,
    leftContent: @Composable () -> Unit,
    divider: (@Composable () -> Unit)? = null,
    rightContent: @Composable () -> Unit,
    dividerWidth: Dp = 0.dp
) {
    SubcomposeLayout(modifier = modifier.fsUnmask()) { constraints ->
        measureSplitPanes(
            ratio = ratio,
            divider = divider,
            showRightContent = showRightContent,
            dividerWidth = dividerWidth,
            rightContent = rightContent,
            leftContent = leftContent,
            constraints = constraints
        )
    }
}

private fun SubcomposeMeasureScope.measureSplitPanes(
    ratio: Float,
    divider: (@Composable () -> Unit)?,
    showRightContent: Boolean,
    dividerWidth: Dp,
    rightContent: @Composable () -> Unit,
    leftContent: @Composable () -> Unit,
    constraints: Constraints
): MeasureResult {
    val maxWidth = constraints.maxWidth
    val maxHeight = constraints.maxHeight

    // The right pane gets `ratio` of the width, the left pane takes what the right pane leaves.
    val rightMaxWidth = maxOf(0, (maxWidth * ratio).toInt())
    // SizeTransform lets the measured width of this slot move between the pane width and zero
    // during the transition, and the offset of fullWidth makes it slide in from and out to the end
    // edge.
    val rightPlaceables = subcompose("right") {
        AnimatedContent(
            targetState = showRightContent,
            transitionSpec = {
                (slideInHorizontally(
                    initialOffsetX = { fullWidth -> fullWidth }
                ) togetherWith slideOutHorizontally(
                    targetOffsetX = { fullWidth -> fullWidth }
                )).using(SizeTransform(clip = false))
            }
        ) { targetState ->
            if (targetState) {
                // fillMaxWidth makes the pane take its whole capped share, and the start padding
                // reserves dividerWidth for the divider.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = dividerWidth),
                    contentAlignment = Alignment.TopStart
                ) {
                    rightContent()
                }
            }
        }
    }
    // Only the first measurable is used, so this relies on the slot emitting at least one layout.
    // For example, with maxWidth 1000 and ratio 0.4, the right pane is capped at 400.
    val rightPlaceable = rightPlaceables[0].measure(
        Constraints(
            maxWidth = rightMaxWidth,
            maxHeight = maxHeight
        )
    )
    // This uses the measured width rather than rightMaxWidth. With a 400-wide right pane the left
    // pane gets 600, and while the right pane is hidden the left pane gets 1000.
    val leftMaxWidth = maxWidth - rightPlaceable.width

    val leftPlaceables = subcompose("left") {
        leftContent()
    }
    // Only the first node leftContent emits is measured and placed.
    val leftPlaceable = leftPlaceables[0].measure(
        Constraints(
            maxWidth = leftMaxWidth,
            maxHeight = maxHeight
        )
    )

    // The divider is measured against the full bounds, not dividerWidth; centering happens at
    // placement.
    val dividerPlaceable = divider?.let {
        subcompose("divider") {
            it()
        }[0].measure(
            Constraints(
                maxWidth = maxWidth,
                maxHeight = maxHeight
            )
        )
    }

    // The layout always takes the full max size, so the incoming width and height must be bounded.
    return layout(maxWidth, maxHeight) {
        placeSplitPanes(
            leftPlaceable = leftPlaceable,
            rightPlaceable = rightPlaceable,
            maxWidth = maxWidth,
            dividerPlaceable = dividerPlaceable,
            leftMaxWidth = leftMaxWidth,
            layoutScope = this@measureSplitPanes,
            dividerWidth = dividerWidth
        )
    }
}

private fun Placeable.PlacementScope.placeSplitPanes(
    leftPlaceable: Placeable,
    rightPlaceable: Placeable,
    maxWidth: Int,
    dividerPlaceable: Placeable?,
    leftMaxWidth: Int,
    layoutScope: SubcomposeMeasureScope,
    dividerWidth: Dp
) {
    // placeRelative mirrors both positions in right-to-left layouts.
    leftPlaceable.placeRelative(0, 0)
    rightPlaceable.placeRelative(
        maxWidth - rightPlaceable.width,
        0
    )
    // The divider is centered inside the start padding of the visible right pane.
    if (rightPlaceable.width > 0 && dividerPlaceable != null) {
        // Density comes from the measure scope. For example, 16dp at density 2 is 32px, so a 2px
        // divider with leftMaxWidth 600 lands at 600 + (32 − 2) / 2 = 615.
        val dividerWidthPx = with(layoutScope) { dividerWidth.roundToPx() }
        dividerPlaceable.placeRelative(
            leftMaxWidth + (dividerWidthPx - dividerPlaceable.width) / 2,
            0
        )
    }
}
