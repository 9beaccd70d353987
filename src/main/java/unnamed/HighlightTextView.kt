package unnamed

import android.widget.TextView

internal val TextView.blockId: String? get() = tag as? String

internal fun TextView.findHighlightRange(highlightRange: SelectionRangeCalculator): IntRange {
    // A TextView whose tag is not a String yields an empty range.
    return highlightRange.computeSelectionRange(blockId?:return IntRange.EMPTY,
            selectionStart, selectionEnd) ?: IntRange.EMPTY
}

/** The block id under the call form the selection classes use. */
@JvmName("blockIdOf")
internal fun TextView.getBlockId(): String? = blockId
