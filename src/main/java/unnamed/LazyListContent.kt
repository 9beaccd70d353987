/*
 * Runs the list DSL block once during construction. Each item or items call made inside it appends
 * an interval to intervals, in declaration order. A single item becomes a size-1 interval whose
 * key and type lambdas ignore the index. items stores the caller's lambdas unchanged with the
 * given count.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.MutableIntervalList
import androidx.compose.foundation.lazy.LazyListInterval

/**
 * Holds the item intervals declared through the lazy list DSL.
 */
class LazyListContent(
    content: LazyListScope.() -> Unit
) : IntervalContent<LazyListInterval>(), LazyListScope {
    /**
     * Declared before the init block, and property initializers run in textual order, so intervals
     * exists when content() calls item or items.
     */
    override val intervals = MutableIntervalList<LazyListInterval>()

    private var stickyIndices: List<Int>? = null

    /**
     * Falls back to an empty list while stickyIndices is null.
     */
    val stickyItemsIndices: List<Int>
        get() = stickyIndices ?: emptyList()

    init {
        content()
    }

    override fun item(key: Any?, contentType: Any?, content: @Composable LazyListItemScope.() -> Unit) {
        intervals.addInterval(
            size = 1,
            value = LazyListInterval(
                key = key?.let { k -> { _: Int -> k } },
                type = { _: Int -> contentType },
                item = { _: Int -> content() }
            )
        )
    }

    override fun items(
        count: Int,
        key: ((index: Int) -> Any)?,
        contentType: (index: Int) -> Any?,
        itemContent: @Composable LazyListItemScope.(index: Int) -> Unit
    ) {
        intervals.addInterval(
            size = count,
            value = LazyListInterval(
                key = key,
                type = contentType,
                item = itemContent
            )
        )
    }
}
