/*
 * Describes a text selection by its two anchors and merges it with a following selection.
 */
package unnamed

import androidx.compose.ui.text.style.ResolvedTextDirection

/**
 * Holds the [start] and [end] anchors of a selection, and whether the
 * selection handles are crossed ([handlesCrossed]).
 */
data class TextSelection(val start: AnchorInfo, val end: AnchorInfo, val handlesCrossed: Boolean) {


    data class AnchorInfo(
        val direction: ResolvedTextDirection,
        val offset: Int,
        val selectableId: Long
    )
    /**
     * For example, with both selections uncrossed, merging A–B with C–D gives A–D.
     */
    fun merge(newSelection: TextSelection?): TextSelection {
        /**
         * A null merge leaves the selection unchanged.
         */
        if (newSelection == null) return this
        return if (!handlesCrossed && !newSelection.handlesCrossed) {
             this.copy(end = newSelection.end)
        } else {
            // If either selection is crossed, the result is crossed. It starts at the new
            // selection's crossed start or its end, and ends at this selection's end or its start.
            TextSelection(
                start = if (newSelection.handlesCrossed) newSelection.start else newSelection.end,
                end = if (handlesCrossed) this.end else this.start,
                handlesCrossed = true
            )
        }
    }

    override fun toString(): String =
        "Selection(start=$start, end=$end, handlesCrossed=$handlesCrossed)"
}
