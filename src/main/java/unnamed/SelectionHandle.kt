/*
 * Declares a selection's read-only state (start and end snapshots with indices, cross status,
 * positions, length and the covered TextSelection) along with update, sameAs and an overlap query
 * wrapped in QueryResult.
 */
package unnamed

import androidx.compose.foundation.text.selection.CrossStatus

public interface SelectionHandle {
    public val isValid: Boolean
    public val start: LayoutSnapshot
    public val startIndex: Int
    public val end: LayoutSnapshot
    public val endIndex: Int
    public val crossStatus: CrossStatus

    public fun update(block: (LayoutSnapshot) -> Unit)

    public val selection: TextSelection
    public val lastPosition: LayoutSnapshot
    public val currentPosition: LayoutSnapshot
    public val length: Int

    public fun sameAs(other: SelectionHandle): Boolean
    public fun getOverlappingSelections(selection: TextSelection): QueryResult<TextSelection>
}
