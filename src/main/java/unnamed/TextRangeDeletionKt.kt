package unnamed

import androidx.compose.ui.text.TextRange

/**
 * Example: target 5..10 with deleted 2..4 gives 3..8, and with deleted 6..8 gives 5..8.
 */
fun rangeAfterDeletion(target: TextRange, deleted: TextRange): TextRange {
    return if (deleted.intersects(target)) {
        when {
            deleted.contains(target) -> {
                // If the deleted range fully contains the target, the resulting target range
                // collapses to the start of the deleted range.
                TextRange(deleted.start)
            }
            target.contains(deleted) -> {
                // If the target fully contains the deleted range, just shorten the target range
                // by the length of the deleted range.
                TextRange(target.start, target.end - deleted.length)
            }
            // Both containment cases are ruled out above, so the overlap is partial. Example:
            // target 2..6, deleted 4..8 gives 2..4. With deleted 1..4 instead, the else branch
            // gives 1..3.
            !deleted.contains(target.start) -> {
                // If the deleted range only intersects the end of the
                // target range, shift the end of the resulting target range
                // to the start of the deleted range.
                TextRange(target.start, deleted.start)
            }
            else -> {
                // If the deleted range only intersects the beginning of the
                // target range, shift the start of the resulting target range
                // to the start of the deleted range.
                TextRange(deleted.start, target.end - deleted.length)
            }
        }
    } else if (target.end > deleted.start) {
        // Entire deleted range is before (to the left of) the target range,
        // so just shift both ends of the target range left by the length of the deleted range.
        TextRange(
            target.start - deleted.length,
            target.end - deleted.length
        )
    } else {
        // Entire deleted range is after (to the right of) the target range, so can be ignored.
        target
    }
}
