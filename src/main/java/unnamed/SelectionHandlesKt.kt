/*
 * Helpers that build a selection handle from a text layout, test whether a selection covers no
 * text, and merge two relative directions. createSelectionHandles finds the text direction at each
 * end of the previous range through getBidiDirection and isInsideLine. It then wraps the raw
 * handle offsets in a layout snapshot tagged with the fixed id 1.
 */
package unnamed

import androidx.compose.foundation.text.selection.Direction
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.offset

/**
 * Uses the paragraph direction when isInsideLine holds (an empty line has no run), otherwise the
 * bidi run direction.
 */
private fun TextLayoutResult.getBidiDirection(offset: Int): ResolvedTextDirection {
    val isInside = isInsideLine(offset)
    return if (isInside) {
        getParagraphDirection(offset)
    } else {
        getBidiRunDirection(offset)
    }
}

/**
 * True for empty text, or when neither neighbouring offset is on the same line as offset. For
 * example, in "a\n\nb" offset 2 sits alone on the empty middle line.
 */
private fun TextLayoutResult.isInsideLine(offset: Int): Boolean {
    if (layoutInput.text.length == 0) {
        return true
    }

    // index of the line the cursor points to or the line end that the cursor points to.
    val line = getLineForOffset(offset = offset)

    return !(
            (offset != 0 && line == getLineForOffset(offset = offset - 1)) ||
                    (offset != layoutInput.text.length &&
                            line == getLineForOffset(offset = offset + 1))
            )
}

fun createSelectionHandles(
    layoutResult: TextLayoutResult,
    rawStartHandleOffset: Int,
    rawEndHandleOffset: Int,
    rawPreviousHandleOffset: Int,
    previousSelectionRange: TextRange,
    isStartOfSelection: Boolean,
    isStartHandle: Boolean
): SelectionHandle {

    val selectionStart = previousSelectionRange.start
    val selectionEnd = previousSelectionRange.end
    // When isStartOfSelection is set, previousSelectionRange is ignored and no prior TextSelection
    // is passed on.
    val textSelectionState = if (isStartOfSelection) {
        null
    } else {
        TextSelection(
            TextSelection.AnchorInfo(
                direction = layoutResult.getBidiDirection(selectionStart),
                offset = selectionStart,
                selectableId = 1
            ),
            TextSelection.AnchorInfo(
                direction = layoutResult.getBidiDirection(selectionEnd),
                offset = selectionEnd,
                selectableId = 1
            ),
            previousSelectionRange.reversed,
        )
    }
    return SelectionHandleState(
        isStartHandle,
        1,
        1,
        textSelectionState,
        LayoutSnapshot(1,
            1,
            rawStartHandleOffset,
            rawEndHandleOffset,
            rawPreviousHandleOffset,
            layoutResult = layoutResult)
    )
}

/**
 * A null selection or layout counts as collapsed. Within one selectable, collapsed means equal
 * offsets; for example, 4..4 is collapsed and 4..5 is not.
 */
fun TextSelection?.isSelectionCollapsed(layout: SelectionHandle?): Boolean {
    if (this == null) return true
    if (layout == null) return true

    // Across selectables, this is collapsed only when the later anchor (start if the handles
    // crossed) is at offset 0 and the earlier one equals the layout's end offset.
    if (start.selectableId != end.selectableId) {
        val offset = if (handlesCrossed) {
            start
        } else {
            end
        }
        if (offset.offset != 0) {
            return false
        }
        val offset1 = if (handlesCrossed) {
            end
        } else {
            start
        }
        if (layout.end.offset != offset1.offset) {
            return false
        }
        // Collapsed only while every snapshot in the layout has empty text.
        var allTextsEmpty = true
        layout.forEachSnapshot {
            if (it.text.length > 0) {
                allTextsEmpty = false
            }
        }
        return allTextsEmpty
    }

    return start.offset == end.offset
}

/**
 * y wins unless it is ON, in which case x decides; for example, (AFTER, ON) gives AFTER and
 * (AFTER, BEFORE) gives BEFORE.
 */
fun mergeDirections(x: Direction, y: Direction) = when (y) {
    Direction.BEFORE -> Direction.BEFORE
    Direction.ON -> when (x) {
        Direction.BEFORE -> Direction.BEFORE
        Direction.ON -> Direction.ON
        Direction.AFTER -> Direction.AFTER
    }

    Direction.AFTER -> Direction.AFTER
}
