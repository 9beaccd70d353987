/*
 * Lays a swipeable foreground over a hidden panel that is uncovered as the foreground is dragged
 * sideways. SwipeToReveal measures the foreground first, sizes the hidden panel from that height,
 * and places both from one SwipeableState offset, which settles on the covered or revealed anchor.
 * swipeToReveal only renames its parameters and forwards them.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.ui.compose.components.swipe.SwipeToRevealState
import kotlin.math.max

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeToReveal(
    modifier: Modifier = Modifier,
    hiddenContent: @Composable () -> Unit,
    enabled: Boolean = true,
    revealWidth: Dp,
    minWidth: Dp = 0.dp,
    state: SwipeableState<SwipeToRevealState> = rememberSwipeableState(SwipeToRevealState.COVERED),
    content: @Composable () -> Unit,
) {
    // The Dp widths are turned into whole pixels, since anchors, constraints and placement all
    // work in pixels.
    val density = LocalDensity.current
    val revealPx = with(density) { revealWidth.roundToPx() }
    val minPx = with(density) { minWidth.roundToPx() }

    // Subcomposition lets the hidden slot be measured after the content, so its height limit can
    // come from the content's measured height.
    SubcomposeLayout(modifier = modifier) { constraints ->

        val contentPlaceable = subcompose("content") {
            // With anchors at 0 and revealPx, a drag settles either covered or revealed. A
            // positive offset shifts the content right in left-to-right layouts.
            Surface(
                modifier = Modifier
                    .fsUnmask()
                    .fillMaxWidth()
                    .swipeable(
                        state = state,
                        anchors = mapOf(
                            0f to SwipeToRevealState.COVERED,
                            revealPx.toFloat() to SwipeToRevealState.REVEALED,
                        ),
                        orientation = Orientation.Horizontal,
                        enabled = enabled
                    )
            ) {
                content.invoke()
            }
        }.first().measure(constraints.copy(minWidth = 0, minHeight = 0))

        // The Box fills its bounds, so the panel takes up to revealPx of width and up to the
        // content's height.
        val hiddenPlaceable = subcompose("hidden") {
            Box(modifier = Modifier.fillMaxSize()) {
                hiddenContent.invoke()
            }
        }.first().measure(
            Constraints(
                minWidth = 0,
                maxWidth = revealPx,
                minHeight = 0,
                maxHeight = contentPlaceable.height
            )
        )
        // The hidden content trails the swiped content, but never starts before minWidth.
        val offset = -revealPx + max(minPx, state.offset.value.toInt())

        // The layout takes the content's size, so the hidden panel never makes it larger.
        layout(contentPlaceable.width, contentPlaceable.height) {
            contentPlaceable.placeRelative(
                x = state.offset.value.toInt(),
                y = 0,
            )

            // With revealPx 100 and minPx 20, at offset 0 the panel sits at x = -80 and its last
            // 20 px show. At offset 50 it sits at -50 and ends where the content starts. At offset
            // 100 it sits at 0.
            hiddenPlaceable.placeRelative(
                x = offset,
                y = 0
            )
        }
    }
}

/** The same reveal under the call form the page's paragraphs use: [endPadding] of the hidden content always shows. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun swipeToReveal(
    revealContent: @Composable () -> Unit,
    isEnabled: Boolean,
    breakpoint: Dp,
    endPadding: Dp,
    mainContent: @Composable () -> Unit,
) = SwipeToReveal(hiddenContent = revealContent, enabled = isEnabled, revealWidth = breakpoint, minWidth = endPadding, content = mainContent)
