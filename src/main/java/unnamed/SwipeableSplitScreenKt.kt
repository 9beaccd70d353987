/*
 * Shows two panes side by side with a draggable handle between them that snaps to the given
 * fractions. A Material swipeable state holds a horizontal offset in pixels. The anchors map
 * offset (1 - f) × width to fraction f, and the left pane's share is read back as 1 - offset /
 * width, so dragging the handle left shrinks the left pane.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.swipeable
import androidx.compose.material.rememberSwipeableState
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import com.fullstory.compose.fsUnmask

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeableSplitScreen(
    modifier: Modifier = Modifier,
    anchorFractions: List<Float>,
    initialFraction: Float,
    swipeable: Boolean = true,
    leftContent: @Composable () -> Unit,
    rightContent: @Composable () -> Unit
){
    // The state's value is a fraction, so initialFraction has to be one of anchorFractions to
    // match an anchor.
    val state = rememberSwipeableState(initialValue = initialFraction)
    // Measures the available width so that the anchors scale with the container.
    BoxWithConstraints(modifier = modifier.fsUnmask()) {
        // Converted to pixels because the swipe offset and the anchors are in pixels.
        val maxWidth = with(LocalDensity.current) {
            maxWidth.toPx()
        }

        // For example, with a width of 1000 px an offset of 300 gives a left share of 0.7, which
        // matches anchor fraction 0.7 placed at offset 300.
        SplitScreen(
            initialLeftWidthPercentage = 1 - (state.offset.value / maxWidth),
            swipeable = swipeable,
            left = leftContent,
            handle = {
                val weight = anchorFractions.map {
                    (1f - it) * maxWidth to it
                }

                val swipeableModifier = Modifier
                    .fillMaxHeight()
                    .width(24.dp)
                    .swipeable(
                        state = state,
                        anchors = weight.toMap(),
                        orientation = Orientation.Horizontal
                    )
                Box(
                    modifier = swipeableModifier,
                    contentAlignment = Alignment.TopCenter
                ){
                    // Handle indicator
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(8.dp)
                            .background(
                                color = AppTheme.colors.surface,
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // A small rounded pill centred on the 8 dp strip acts as the visible grip,
                        // while the wider 24 dp box around it takes the drag gesture.
                        Box(
                            Modifier
                                .size(4.dp, 36.dp)
                                .clip(RoundedCornerShape(2.dp))
                                .background(
                                    color = AppTheme.colors.primary
                                )
                        )
                    }
                }

            },
            right = rightContent)
    }
}
