package unnamed

import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.MatchingItemType

/** One premise or choice of a matching question; the id tells equal texts apart. */
data class MatchingItem(val type: MatchingItemType, val text: String, val id: String)

/**
 * A matching question's rows: premise k is matched with choice k. In the adapter's positions the
 * premise of row k stands at 2k and its choice at 2k + 1.
 */
data class MatchingItems(
    val premises: MutableList<MatchingItem> = mutableListOf(),
    val choices: MutableList<MatchingItem> = mutableListOf(),
) {
    /** Premises and choices together: the number of adapter positions. */
    val size: Int get() = premises.size + choices.size

    /** The item at an adapter position, null before the first or past the last. */
    fun itemAt(position: Int): MatchingItem? =
        if (position < 0) null else (if (position % 2 == 0) premises else choices).getOrNull(position / 2)

    /** Empties both columns. */
    fun reset() {
        premises.clear()
        choices.clear()
    }
}
