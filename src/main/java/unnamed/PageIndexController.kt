/*
 * Waits for index requests and answers each one by building an index from the view model's blocks,
 * marking the entry nearest the first visible position and asking showIndex for a choice. A chosen
 * entry is reported as a metric and then passed to the view.
 */
package unnamed

import com.belrelor.android.app.native_pages.models.BlockIndexType
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

class PageIndexController(
    private val manager: PageViewModel,
    private val metricManager: MetricManager,
    private val view: SettingsView,
    val firstVisible: MutableStateFlow<Int>,
    private val onIndexRequested: MutableSharedFlow<Any>,
    private val showIndex: Requester<List<PageIndexItem>, PageIndexItem?>
) : SuspendingStartable {

    /**
     * With collectLatest, a new request cancels the one in progress, including a pending
     * showIndex.request.
     */
    override suspend fun start() = onIndexRequested.collectLatest {
        val items = manager.blocks.values
            .asSequence()
            .filter(::hasIndexType)
            .sortedBy { it.position }
            .filter(::hasText)
            .map(::toIndexItem)
            .toMutableList().also {
                // The last item whose positionInPage is at most firstVisible is selected. For
                // positions 0, 5 and 12 with firstVisible 7, index 1 is marked; when none
                // qualifies, -1 fails the range check.
                val topVisibleIndex = it.indexOfLast { block -> block.positionInPage <= firstVisible.value }
                if (topVisibleIndex in 0 until it.size) {
                    it[topVisibleIndex] = it[topVisibleIndex].copy(isSelected = true)
                }
            }

        val selected = showIndex.request(items)
        if (selected != null) {
            // The reported position is the item's index in the shown list, not its page position.
            metricManager.reporter.report(
                MetricEvent.PageIndexSelect, map = mutableMapOf("position" to items.indexOf(selected))
            )
            view.setIndex(selected.positionInPage)
        }
    }

    private fun hasIndexType(block: ContentBlock) = block.indexType != BlockIndexType.NONE

    private fun hasText(block: ContentBlock) =
        (block.content as? PlainText)?.text?.toString()?.trim()?.isNotEmpty() == true

    private fun toIndexItem(block: ContentBlock): PageIndexItem {
        // This cast cannot fail, because hasText already dropped blocks whose content is not
        // PlainText.
        val content = (block.content as PlainText)
        return PageIndexItem(
            content.text.toString().trim(), block.indexType, false, block.position
        )
    }
}
