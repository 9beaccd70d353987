/*
 * Supplies a pager's lazy layout with item count, keys and item content, backed by interval
 * content and a key-to-index map.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap
import androidx.compose.runtime.Composable
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.unit.size

internal class PagerItemProvider2(
    private val state: PagerState,
    private val intervalContent: IntervalContent<LazyListItem>,
    private val keyIndexMap: LazyLayoutKeyIndexMap,
) : LazyItemProvider {
    private val keyFactory = DefaultIndexKeyFactory
    override val itemCount: Int
        get() = intervalContent.size

    override fun getIndexOfKey(key: Any): Int {
        return keyIndexMap.getIndex(key)
    }

    override fun getKey(index: Int): Any {
        // Falls back to the interval content's own key when the map yields null for this index.
        return keyIndexMap.getKey(index)
                ?: intervalContent.getKey(index)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PagerItemProvider2) {
            return false
        }
        // Equality and hashCode depend only on intervalContent, so providers with different state
        // or key maps compare equal.
        return intervalContent == other.intervalContent
    }

    @Composable
    override fun renderItem(index: Int, key: Any) {
        PagerItemComposable(key, index, state.J()) {
            val interval = intervalContent.intervals[index]
            // Converts the global index into one local to its interval, e.g. index 7 in an
            // interval starting at 5 gives local index 2.
            val localIntervalIndex = index - interval.startIndex
            interval.value.item(keyFactory, localIntervalIndex)
        }
    }

    override fun hashCode(): Int {
        return intervalContent.hashCode()
    }
}
