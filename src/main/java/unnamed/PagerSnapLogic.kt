/*
 * Decides where a pager fling comes to rest. SnapFlingBehavior wraps a PagerState in a
 * FlingBehavior. Its predictTarget gathers the nearest snap offsets behind and ahead of the snap
 * position from the visible pages, clamps them at the scroll edges, and lets a supplied selector
 * pick one. Its calculateTargetValue turns a decay distance into a whole-page offset through a
 * SnapIndexCalculator. computeSnapOffset chooses between a lower and an upper bound from fling
 * direction, fractional page offset and layout direction. The private PagerState extensions give
 * the offset along the main axis and whether that offset runs in the reverse direction.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.abs
import kotlin.math.sign
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.ui.unit.size

/**
 * snapSelector receives velocity, then the lower bound, then the upper bound. It must return one
 * of the two bounds or 0.
 */
fun SnapFlingBehavior(
    state: PagerState,
    snapIndexCalculator: SnapIndexCalculator,
    snapSelector: (Float, Float, Float) -> Float,
): FlingBehavior =
    object : FlingBehavior {
        override fun predictTarget(
            velocity: Float
        ): Float {
            val (lowerBoundOffset, upperBoundOffset) = computeBounds(state.layoutInfo.snapPosition)

            val finalTargetOffset = snapSelector(
                velocity,
                lowerBoundOffset,
                upperBoundOffset,
            )

            // Any other return value throws an IllegalStateException.
            if (
                finalTargetOffset != lowerBoundOffset &&
                finalTargetOffset != upperBoundOffset &&
                finalTargetOffset != 0.0f
            ) {
                error(
                    "Final Snapping Offset Should Be one of " +
                        "$lowerBoundOffset, $upperBoundOffset or 0.0"
                )
            }

            // Infinite bounds appear when no visible page lies on one side (or none are visible)
            // and no edge rule zeroed them. They become 0 here, so the pager does not move.
            return finalTargetOffset.takeIf { it.isFiniteOffset() } ?: 0f
        }

        override fun calculateTargetValue(
            velocity: Float,
            decayOffset: Float,
        ): Float {
            val pageSizeWithSpacing = state.pageSize + state.pageSpacing

            // No page has been measured yet, so this avoids dividing by zero and stays put.
            if (pageSizeWithSpacing == 0) return 0f

            // Negative velocity counts as forward, and counting then starts from the page after
            // the current one.
            val isForward = velocity < 0
            val initPage =
                if (isForward) {
                    state.currentPage + 1
                } else {
                    state.currentPage
                }

            val initPageOffset = decayOffset / pageSizeWithSpacing

            // toInt truncates toward zero, so partial pages of decay are dropped. The result is
            // clamped to the range 0 to pageCount.
            val initPageOffsetInPx = initPageOffset.toInt()

            val targetPage = (initPageOffsetInPx + initPage).coerceIn(minimumValue = 0, maximumValue = state.pageCount)

            val targetPageSnappingIndex = snapIndexCalculator.calculate(
                currentPage = initPage,
                targetPage = targetPage,
                velocity = velocity,
                pageSize = state.pageSize,
                pageSpacing = state.pageSpacing
            ).coerceIn(minimumValue = 0, maximumValue = state.pageCount)

            // Example: a 100 px page with 20 px spacing gives 120. Velocity -500 makes initPage
            // currentPage 2 + 1 = 3. decayOffset 400 gives 3.33, truncated to 3, so targetPage is
            // 6. If the calculator returns 6, the offset is (6 - 3) * 120 = 360.
            val snappedTargetOffset = (targetPageSnappingIndex - initPage) * pageSizeWithSpacing

            // One page is subtracted and the result floored at 0, so 360 becomes 240, and any
            // target within one page of initPage gives 0. The sign of velocity then turns 240 into
            // -240.
            val pagerSnappedTargetOffset = (abs(snappedTargetOffset) - pageSizeWithSpacing).coerceAtLeast(0)

            val finalPageOffset = if (pagerSnappedTargetOffset != 0) {
                pagerSnappedTargetOffset * velocity.sign
            } else {
                0.0f
            }

            return finalPageOffset
        }

        // Returns the pair (backward, forward). Backward is the largest non-positive snap delta
        // among visible pages; forward is the smallest non-negative one. A page exactly at the
        // snap position has delta 0 and sets both.
        private fun computeBounds(snapPosition: SnapPosition): Pair<Float, Float> {
            val visibleItemsInfo = layoutInfo.visibleItems
            var backwardSnappingOffset = Float.NEGATIVE_INFINITY
            var forwardSnappingOffset = Float.POSITIVE_INFINITY
            for (index in visibleItemsInfo.indices) {
                val lazyListItemInfo = visibleItemsInfo[index]
                val bounds = snapOffsetDelta(
                    layoutSize = layoutInfo.mainAxisSize,
                    beforeContentPadding = layoutInfo.viewportStartOffset,
                    firstVisibleItemIndex = layoutInfo.firstVisibleIndex,
                    itemCount = layoutInfo.itemCount,
                    itemSize = lazyListItemInfo.size,
                    itemIndex = lazyListItemInfo.index,
                    snapPosition = snapPosition,
                    safeItemCount = state.pageCount,
                )

                if (bounds <= 0 && bounds > backwardSnappingOffset) {
                    backwardSnappingOffset = bounds
                }
                if (bounds >= 0 && bounds < forwardSnappingOffset) {
                    forwardSnappingOffset = bounds
                }
            }

            // If only one side found a page, both bounds take that value. If no page is visible,
            // both end up positive infinity.
            if (backwardSnappingOffset == Float.NEGATIVE_INFINITY) {
                backwardSnappingOffset = forwardSnappingOffset
            }
            if (forwardSnappingOffset == Float.POSITIVE_INFINITY) {
                forwardSnappingOffset = backwardSnappingOffset
            }

            // At the edges the snapping offsets are redirected to zero.
            val isAtRest = state.pageOffsetPx() == 0.0f
            // When the pager cannot scroll forward, forward is always 0. Backward is also zeroed
            // when the pager is off rest and the offset runs in the reverse direction.
            if (!state.canScrollForward) {
                if (!isAtRest && state.isReverseDirection()) {
                    backwardSnappingOffset = 0.0f
                    forwardSnappingOffset = 0.0f
                } else {
                    forwardSnappingOffset = 0.0f
                }
            }

            // At the start edge, backward is always 0. Forward is zeroed only when the pager is
            // off rest and the offset does not run in the reverse direction.
            if (!state.canScrollBackward) {
                if (!isAtRest && !state.isReverseDirection()) {
                    forwardSnappingOffset = 0.0f
                }
                backwardSnappingOffset = 0.0f
            }

            return backwardSnappingOffset to forwardSnappingOffset
        }

        // Read from state on every access, so each call sees the current layout.
        val layoutInfo
            get() = state.layoutInfo

        fun Float.isFiniteOffset(): Boolean = !(
            this == Float.POSITIVE_INFINITY ||
                this == Float.NEGATIVE_INFINITY
            )
    }

/**
 * Chooses the x or y component of pageOffset according to the pager's orientation.
 */
private fun PagerState.pageOffsetPx(): Float {
    return if (layoutInfo.orientation == Orientation.Horizontal) {
        pageOffset.x
    } else {
        pageOffset.y
    }
}

private fun PagerState.isPastStart(): Boolean {
    return pageOffsetPx() > 0f
}

/**
 * True when being past the start matches reverseLayout. For example, an offset of 0 with a
 * non-reversed layout gives true.
 */
private fun PagerState.isReverseDirection(): Boolean {
    val isRtl = layoutInfo.reverseLayout
    return isPastStart() && isRtl || !isPastStart() && !isRtl
}

fun computeSnapOffset(
    pagerState: PagerState,
    layoutDirection: LayoutDirection,
    snapPositionalThreshold: Float,
    flingVelocity: Float,
    lowerBoundOffset: Float,
    upperBoundOffset: Float,
): Float {
    // A vertical pager uses the reverse check as is. A horizontal pager uses it in LTR and inverts
    // it in RTL.
    val isRtl =
        if (pagerState.layoutInfo.orientation == Orientation.Vertical) {
            pagerState.isReverseDirection()
        } else {
            val isLtr = layoutDirection == LayoutDirection.Ltr
            if (isLtr) pagerState.isReverseDirection() else !pagerState.isReverseDirection()
        }

    val pageSizeWithSpacing = pagerState.pageSize + pagerState.pageSpacing

    // Guards against dividing by zero before any page has been measured.
    val pageOffset = if (pageSizeWithSpacing == 0) 0f else pagerState.pageOffsetPx() / pageSizeWithSpacing
    // Truncation keeps the sign. For example, -150 px over 120 gives -1.25 pages and a fraction of
    // -0.25.
    val currentPageOffsetFraction = pageOffset - pageOffset.toInt()

    val direction = FlingDirectionHelper.flingDirectionOf(pagerState.density, flingVelocity)

    // Decides whether to snap to the lower or the upper bound
    val forceSnapLowerBound =
        when (direction) {
            // Past the threshold, the lower bound wins unless the layout is reversed. Once the
            // offset reaches targetPageOffset, the lower bound wins only if it is reversed.
            // Otherwise the bound nearer zero is chosen.
            FlingDirection.Forward -> {
                if (abs(currentPageOffsetFraction) > snapPositionalThreshold) {
                    !isRtl
                } else if (abs(pageOffset) >= abs(pagerState.targetPageOffset)) {
                    isRtl
                } else {
                    abs(lowerBoundOffset) < abs(upperBoundOffset)
                }
            }
            // Backward always takes the upper bound and Neutral the lower bound. Any other
            // direction returns 0 without using either bound.
            FlingDirection.Backward -> false
            FlingDirection.Neutral -> true
            else -> return 0.0f
        }

    return if (forceSnapLowerBound) {
        lowerBoundOffset
    } else {
        upperBoundOffset
    }
}
