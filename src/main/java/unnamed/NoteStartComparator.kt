/*
 * Orders page notes by ascending offsetValue; equal offsets compare as zero.
 */
package unnamed

import kotlin.comparisons.compareValues

internal class NoteStartComparator : Comparator<PageNote> {
    override fun compare(
        a: PageNote,
        b: PageNote,
    ): Int = compareValues(a.offsetValue, b.offsetValue)
}
