/*
 * Binary searches over paragraph info ordered by text position. Each comparator treats a paragraph
 * as the half-open span [start, end), so a value equal to a paragraph's end belongs to the next
 * paragraph. All searches call last() or binarySearch and need a non-empty list; last() throws on
 * an empty one.
 */
package unnamed

import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.TextRange

/**
 * For paragraphs [0,5) and [5,9), index 5 matches the second paragraph and returns 1.
 */
internal fun List<ParagraphInfo>.findParagraphIndexByCharIndex(index: Int): Int {
    require(index <= last().endIndex) {
        "Index $index should be less or equal than last line's end ${last().endIndex}"
    }
    return binarySearch { paragraph ->
        when {
            paragraph.startIndex > index -> 1
            paragraph.endIndex <= index -> -1
            else -> 0
        }
    }
}

internal fun List<ParagraphInfo>.findParagraphIndexByLineIndex(lineIndex: Int): Int =
    binarySearch { paragraph ->
        when {
            paragraph.startLineIndex > lineIndex -> 1
            paragraph.endLineIndex <= lineIndex -> -1
            else -> 0
        }
    }

internal fun List<ParagraphInfo>.findParagraphIndexByYPosition(y: Float): Int =
    when {
        // Positions above the first paragraph clamp to 0, and positions at or below the last
        // bottom clamp to lastIndex; only values in between are searched.
        y <= 0f -> 0
        y >= last().bottom -> lastIndex
        else ->
            binarySearch { paragraph ->
                when {
                    paragraph.top > y -> 1
                    paragraph.bottom <= y -> -1
                    else -> 0
                }
            }
    }

/**
 * Walks forward from the paragraph containing range.start and stops at the first paragraph
 * starting at or after range.end. For [0,5), [5,5), [5,9) and range 3..7, it calls action on the
 * first and third paragraphs and skips the empty one.
 */
internal fun List<ParagraphInfo>.forEachParagraphInRange(
    range: TextRange,
    action: (ParagraphInfo) -> Unit
) {
    var current: Int = findParagraphIndexByCharIndex(range.start)
    val end = this.size
    while (current < end) {
        val paragraph = this[current]

        if (paragraph.startIndex >= range.end) {
            return
        }

        if (
            paragraph.startIndex != paragraph.endIndex) {
            action(paragraph)
        }
        current++
    }
}
