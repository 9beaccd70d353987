/*
 * Adapts a grid's scroll state into the LazySemanticState queried for item counts, sizes, viewport
 * extent and scrolling. The adapter reads the state on every call, so answers follow the current
 * layout. It is remembered per state and reverseLayout pair and is rebuilt only when either of
 * them changes.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.layout.f
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.width

/**
 * Creates an implementation of [LazySemanticState] based on the provided [BeyondBoundsInfo] and
 * its reverse layout parameter.
 */
@Composable
internal fun rememberLazyGridSemanticState(
    state: BeyondBoundsInfo,
    reverseLayout: Boolean
): LazySemanticState {
    return remember(state, reverseLayout) {
        object : LazySemanticState {
            /**
             * Adds extraItemCount on top of the layout's totalItemsCount.
             */
            override fun totalItemCount() = state.layoutInfo.totalItemsCount +
                state.layoutInfo.extraItemCount

            override fun averageItemSize() = f.a(
                state.firstVisibleItemIndex,
                state.firstVisibleItemScrollOffset,
                state.density
            )

            override suspend fun scrollToItem(index: Int) {
                state.scrollToItem(
                    index = index
                )
            }

            override fun gridSize(): GridSize {
                // Row and column counts are not reported
                return GridSize(-1, -1)
            }

            /**
             * Reports the viewport extent along the scroll axis: height when the orientation is
             * vertical, and width otherwise.
             */
            override fun viewportSize(): Int {
                return with(state.layoutInfo.viewportSize) {
                    if (state.layoutInfo.orientation == Orientation.Vertical) {
                        height
                    } else {
                        width
                    }
                }
            }

            override fun averageSpacing(): Float = f.b(
                state.firstVisibleItemIndex,
                state.firstVisibleItemScrollOffset
            )
        }
    }
}
