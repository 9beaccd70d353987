/*
 * Lays out a draggable bottom sheet over a body. A SubcomposeLayout measures both children on each
 * pass, places the body at the origin and then places the sheet above it at a vertical position
 * read from AnchoredBottomSheetState. The sheet is a full-height Surface whose swipeable modifier
 * maps pixel offsets to state values and whose semantics offer one expand or collapse action. The
 * body's bottom padding grows with state.expansionProgress, while the sheet's y gains a
 * peek-height share that shrinks as that progress rises.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.swipeable
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.fullstory.compose.fsUnmask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.math.roundToInt
import androidx.compose.ui.unit.offset

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun anchoredBottomSheet(
    modifier: Modifier = Modifier,
    halfExpandedFraction: Float,
    state: AnchoredBottomSheetState = rememberAnchoredBottomSheetState(true, 0F),
    minTopPadding: Dp = 0.dp,
    peekHeight: Dp = BottomSheetDefaults.SheetPeekHeight,
    enabled: Boolean = true,
    contentModifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    elevation: Dp = 0.dp,
    sheetContent: @Composable ColumnScope.() -> Unit,
    body: @Composable PaddingValues.() -> Unit
) {
    val finalModifier = modifier.fsUnmask()
        // Both children are subcomposed inside the measure lambda, so each layout pass rebuilds
        // them against the current constraints and state.
        SubcomposeLayout(
            modifier = finalModifier
        ) { constraints ->
            subcomposeSheetLayout(
                body, state, peekHeight,
                halfExpandedFraction, minTopPadding, enabled, contentModifier, shape, elevation, sheetContent, constraints
            )
        }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
private fun anchoredBottomSheetLayout(
    state: AnchoredBottomSheetState,
    sheetHeight: Dp,
    halfExpandedFraction: Float,
    minTopPadding: Dp,
    peekHeight: Dp,
    enabled: Boolean,
    contentModifier: Modifier = Modifier,
    shape: Shape,
    elevation: Dp,
    sheetContent: @Composable (ColumnScope.() -> Unit)
) {
    // animateTo suspends, so the semantics actions need a scope from this composition to launch
    // it.
    val scope = rememberCoroutineScope()
    // The middle anchor comes from the screen height, but the collapsed anchor comes from
    // sheetHeight, which is the layout's own height.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val bottomSheetModifier = Modifier.fsUnmask().semantics(mergeDescendants = false) {
        applyDragSemantics(state, scope, this)
    }

    // Sheet offsets in px: 1 is fully expanded, 0 shows only the peek height,
    // the optional middle anchor sits at the given fraction of the screen
    val collapsedOffset = with(LocalDensity.current) { (sheetHeight - peekHeight).toPx() }
    val expandedOffset = with(LocalDensity.current) { minTopPadding.toPx() }
    // Example at density 1: a screen of 800dp, a peek of 56dp and fraction 0.5 give 0.5 × 744 =
    // 372px, mapped to 0.5.
    val halfExpandedAnchor =
        (1F - halfExpandedFraction) * with(LocalDensity.current) { (screenHeight - peekHeight).toPx() } to halfExpandedFraction
    val anchors: MutableMap<Float, Float> = mutableMapOf(
        expandedOffset to 1F,
        collapsedOffset to 0F
    )
    // A fraction of exactly 1F would repeat the expanded state value, so no middle anchor is added
    // then. A middle offset equal to an existing key replaces that entry.
    if (halfExpandedAnchor.second != 1F) {
        anchors[halfExpandedAnchor.first] = halfExpandedAnchor.second
    }

    // Drags move the sheet only when both enabled and state.isSwipeEnabled are true. With
    // resistance null, no resistance offset is added past the outermost anchors.
    val swipeModifier = Modifier.swipeable(
        state,
        anchors,
        Orientation.Vertical,
        enabled = enabled && state.isSwipeEnabled,
        resistance = null
    )
    // This lets scrollable sheet content pass scroll deltas to the state. It depends only on
    // enabled, not on isSwipeEnabled.
    val sheetModifier = if (enabled) contentModifier.nestedScroll(state.nestedScrollConnection) else contentModifier

    // The Surface is as tall as the whole layout. How much of it shows depends on where it is
    // placed, not on its size.
    Surface(
        modifier = sheetModifier
            .then(swipeModifier)
            .then(bottomSheetModifier)
            .fillMaxWidth()
            .height(sheetHeight),
        shape = shape,
        tonalElevation = elevation,
        shadowElevation = BottomSheetDefaults.Elevation
    ) {
        Column() {
            sheetContent()
        }
    }


}
@OptIn(ExperimentalMaterialApi::class)
private fun applyDragSemantics(
    state: AnchoredBottomSheetState,
    scope: CoroutineScope,
    semantics: SemanticsPropertyReceiver
) {
    // Only one action is exposed at a time: expand to 1F, or collapse to 0F, which skips any
    // middle anchor. Each lambda returns true right after launching, before the animation
    // finishes.
    if (!state.isFullyExpanded()) {
        semantics.expand {
            scope.launch { state.animateTo(1F) }
            true
        }
    } else {
        semantics.collapse {
            scope.launch { state.animateTo(0F) }
            true
        }
    }
}

private fun SubcomposeMeasureScope.subcomposeSheetLayout(
    body: @Composable PaddingValues.() -> Unit,
    state: AnchoredBottomSheetState,
    peekHeight: Dp,
    halfExpandedFraction: Float,
    minTopPadding: Dp,
    enabled: Boolean,
    contentModifier: Modifier,
    shape: Shape,
    elevation: Dp,
    sheetContent: @Composable (ColumnScope.() -> Unit),
    constraints: Constraints
): MeasureResult {
    val layoutWidth = constraints.maxWidth
    val layoutHeight = constraints.maxHeight
    // Zeroing the minimums lets the children measure smaller than the incoming minimum, while the
    // layout still reports the full maximum size.
    val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)

    // Only the first root node each slot emits is measured and placed.
    val bodyPlaceable =
        subcompose("body") {
            // The peek is converted to px and back to dp. For example, progress 0.5 with a 56dp
            // peek gives 28dp of bottom padding, and progress 0 gives none.
            val pv = PaddingValues(bottom = (state.expansionProgress * peekHeight.toPx()).toDp())
            body.invoke(pv)
        }[0].measure(looseConstraints)


    val sheetPlaceable =
        subcompose("sheet") {
            anchoredBottomSheetLayout(
                state,
                layoutHeight.toDp(),
                halfExpandedFraction,
                minTopPadding,
                peekHeight,
                enabled,
                contentModifier,
                shape,
                elevation,
                sheetContent
            )
        }[0].measure(looseConstraints)

    return layout(layoutWidth, layoutHeight) {
        // The sheet is the receiver, and this measure scope is passed as the Density used for the
        // peek-height conversion.
        sheetPlaceable.placeSheetAndBody(
            bodyPlaceable, layoutWidth,
            state, this, this@subcomposeSheetLayout, peekHeight
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
private fun Placeable.placeSheetAndBody(
    body: Placeable,
    width: Int,
    state: AnchoredBottomSheetState,
    scope: Placeable.PlacementScope,
    density: Density,
    peekHeight: Dp
) {
    with(scope) {
        // The body is placed first, so the sheet, placed after it, draws on top.
        body.place(0, 0)

        // Here width is the layout's width and this@placeSheetAndBody is the sheet, so x centres
        // the sheet. For example, offset 500px, progress 0.25 and a 56px peek give y = 500 + 0.75
        // × 56 = 542.
        place(
            (width - this@placeSheetAndBody.width) / 2,
            (state.offset.value + (1F - state.expansionProgress) * with(density) { peekHeight.toPx() }).roundToInt()
        )
    }
}
