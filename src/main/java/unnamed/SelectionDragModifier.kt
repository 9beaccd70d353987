/*
 * Builds a text-selection gesture modifier for one selectable by creating two observers that drive
 * a SelectionManager and handing both to selectionGestureInput. The first handles plain drags: it
 * starts a word-adjusted selection at the drag start, then moves it by accumulated deltas from an
 * anchor. The second handles touch-slop gestures: it starts or extends the selection at absolute
 * positions, using the adjustment it is given or none. Both observers fetch the layout coordinates
 * afresh at each event, and each keeps its own position state.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.foundation.text.selection.SelectionAdjustment

internal fun selectionDragModifier(
    selectionManager: SelectionManager,
    selectableId: Long,
    layoutCoordinates: () -> LayoutCoordinates?
): Modifier = makeSelectionModifier(selectionManager, selectableId, layoutCoordinates)

/**
 * Builds the selection gesture modifier from two observers; both only act while the coordinates
 * are attached and the selectable is selected.
 */
private fun makeSelectionModifier(
    selectionManager: SelectionManager,
    selectableId: Long,
    layoutCoordinates: () -> LayoutCoordinates?
): Modifier {
    // anchor is the last position the selection accepted, and lastPosition is the drag offset from
    // it that has not yet been applied.
    val dragObserver = object : DragObserver {
        private var anchor = Offset.Zero
        private var lastPosition = Offset.Zero

        override fun onDown(point: Offset) {
            // Do nothing.
        }

        override fun onStart(startPoint: Offset) {
            layoutCoordinates()?.let {
                // This return leaves onStart entirely, so the selected check below is skipped too;
                // when the coordinates are null, that check still runs.
                if (!it.isAttached) return
                selectionManager.startSelection(it, startPoint, SelectionAdjustment.Word, true)
                anchor = startPoint
            }

            // The pending offset is cleared only if this selectable holds the selection once it
            // has started.
            if (selectionManager.isSelectableSelected(selectableId)) {
                lastPosition = Offset.Zero
            }
        }

        override fun onStop() {
            // Only ends the update when this selectable is selected; the selection stays.
            if (selectionManager.isSelectableSelected(selectableId)) {
                selectionManager.endSelection()
            }
        }

        override fun onUp() {

        }

        override fun onDrag(delta: Offset) {
            layoutCoordinates()?.let {
                if (!it.isAttached) return
                if (selectionManager.isSelectableSelected(selectableId)) {
                    // Deltas build up until updateSelection accepts a move, and then the anchor
                    // jumps to that point. With anchor (10,0) and deltas (3,0) then (4,0), where
                    // the first is refused, the second call tries (17,0) against (10,0).
                    lastPosition += delta
                    val newPosition = anchor + lastPosition
                    val consume = selectionManager.updateSelection(
                        layoutCoordinates = it,
                        newPosition = newPosition,
                        previousPosition = anchor,
                        isStartHandle = false,
                        adjustment = SelectionAdjustment.Word,
                        requireBoundsPosition = true
                    )
                    if (consume) {
                        anchor = newPosition
                        lastPosition = Offset.Zero
                    }
                }
            }
        }

        override fun onCancel() {
            // Same handling as onStop.
            if (selectionManager.isSelectableSelected(selectableId)) {
                selectionManager.endSelection()
            }
        }
    }

    val touchSlopDragObserver = object : TouchSlopDragObserver {
        // Unlike dragObserver, this is an absolute position, and it is the previous position for
        // the next update.
        private var lastPosition = Offset.Zero

        override fun onDrag(dragPosition: Offset, adjustment: SelectionAdjustment): Boolean {
            layoutCoordinates()?.let {
                if (!it.isAttached) return false
                // onDrag returns false only when the coordinates are detached or the selectable is
                // not selected; null coordinates or a refused update still return true.
                if (!selectionManager.isSelectableSelected(selectableId)) return false
                val change = selectionManager.updateSelection(
                    layoutCoordinates = it,
                    newPosition = dragPosition,
                    previousPosition = lastPosition,
                    isStartHandle = false,
                    adjustment = adjustment,
                    requireBoundsPosition = false
                )
                if (change)
                    lastPosition = dragPosition
            }
            return true
        }

        // Ends the update with no selected check, unlike dragObserver; the selection stays.
        override fun onStop() {
            selectionManager.endSelection()
        }

        override fun onStart(downPosition: Offset, adjustment: SelectionAdjustment): Boolean {
            layoutCoordinates()?.let {
                if (!it.isAttached) return false
                selectionManager.startSelection(it, downPosition, adjustment, false)
                // The first drag update is measured from the down point; the result says whether
                // this selectable got the selection.
                lastPosition = downPosition
                return selectionManager.isSelectableSelected(selectableId)
            }
            return false
        }

        // Same as onDrag, but always with no adjustment instead of the one the caller passes.
        override fun onDragOnly(dragPosition: Offset): Boolean {
            layoutCoordinates()?.let {
                if (!it.isAttached) return false
                if (!selectionManager.isSelectableSelected(selectableId)) return false
                val change = selectionManager.updateSelection(
                    layoutCoordinates = it,
                    newPosition = dragPosition,
                    previousPosition = lastPosition,
                    isStartHandle = false,
                    adjustment = SelectionAdjustment.None,
                    requireBoundsPosition = false
                )

                if (change) {
                    lastPosition = dragPosition
                }
            }
            return true
        }

        override fun onStartOnly(downPosition: Offset): Boolean {
            layoutCoordinates()?.let {
                if (!it.isAttached) return false
                // Extends the existing selection from lastPosition instead of starting a new one,
                // and does not need this selectable to be selected beforehand.
                val change = selectionManager.updateSelection(
                    layoutCoordinates = it,
                    newPosition = downPosition,
                    previousPosition = lastPosition,
                    isStartHandle = false,
                    adjustment = SelectionAdjustment.None,
                    requireBoundsPosition = false
                )
                if (change)
                    lastPosition = downPosition
                return selectionManager.isSelectableSelected(selectableId)
            }
            return false
        }
    }

    return Modifier.selectionGestureInput(touchSlopDragObserver, dragObserver)
}
