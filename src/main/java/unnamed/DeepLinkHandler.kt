/*
 * Collects the repository's deep-link state flow and, for each new state that has a content
 * status, asks the view whether that status may be opened. If it may, the handler opens a
 * container or an item and reports a DeepLinkViewSuccess metric. States with an attendance content
 * id pass the filter but are skipped in collect. Page and slide links with a block or thread id
 * first store a page or slide sub-state in the repository. When collection ends, the state is
 * cleared unless it holds an attendance content id.
 */
package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onCompletion

class DeepLinkHandler(
    private val view: DeepLinkView,
    private val deeplinkRepository: DeepLinkStateStore,
    private val metricReporter: MetricReporter,
) : SuspendingStartable {
    override suspend fun start() {
        // Null states, and states with neither a status nor an attendance content id, are dropped.
        // distinctUntilChanged then skips a state equal to the one before it, so re-emitting the
        // same link does not open it again.
        deeplinkRepository.deepLinkState
            .filter { it?.status != null || it?.attendanceContentId != null }
            .distinctUntilChanged()
            .onCompletion {
                LogDispatcher.debug(TAG, "resetting deep link state to null")
                // onCompletion also runs when start is cancelled. This check reads the
                // repository's current value, not the last collected state.
                if (deeplinkRepository.deepLinkState.value?.attendanceContentId == null) {
                    deeplinkRepository.setDeepLinkState(null)
                }
            }
            .collect { deepLinkState ->
                if (deepLinkState?.attendanceContentId != null) return@collect
                // The filter lets only non-null states through, and with no attendance id the
                // status must be non-null, so both !! hold.
                val contentStatus = deepLinkState!!.status!!
                // If the view refuses this status, nothing is opened and no metric is sent.
                if (view.canOpenStatus(contentStatus.status)) {
                    // Folders and presentations open as containers; every other type opens as an
                    // item.
                    if (contentStatus.type in listOf(ContentItemType.FOLDER, ContentItemType.PRESENTATION)) {
                        view.openContainer(contentStatus.id)
                    } else {
                        LogDispatcher.debug(TAG, "opening deep linked item with id: ${contentStatus.id}")
                        // The page sub-state, with its block and thread ids, is written before
                        // openItem is called.
                        if (contentStatus.type == ContentItemType.PAGE && (deepLinkState.blockId != null || deepLinkState.threadId != null)) {
                            deeplinkRepository.setPageDeepLinkState(PageDeepLinkState(deepLinkState.blockId, deepLinkState.threadId))
                        } else if (contentStatus.type == ContentItemType.SLIDE && (deepLinkState.blockId != null || deepLinkState.threadId != null)) {
                            // The slide sub-state takes the thread id, the status id and its
                            // parent id. A block id alone still triggers it but is not passed on.
                            deeplinkRepository.setSlideDeepLinkState(
                                SlideDeepLinkState(deepLinkState.threadId, deepLinkState.status?.id, deepLinkState.status?.parentId)
                            )
                        }
                        view.openItem(contentStatus.id)
                    }

                    // Missing optional fields are sent as empty strings, so every key is present.
                    // For example, a link with only a url reports join_code, item_id, thread_id
                    // and block_id as "".
                    metricReporter.reportContentAction(
                        contentId = contentStatus.id,
                        metricEvent = MetricEvent.DeepLinkViewSuccess,
                        extraAttributes = mutableMapOf(
                            "url" to deepLinkState.url,
                            "join_code" to (deepLinkState.courseCode ?: ""),
                            "item_id" to (deepLinkState.itemId ?: ""),
                            "thread_id" to (deepLinkState.threadId ?: ""),
                            "block_id" to (deepLinkState.blockId ?: ""),
                        )
                    )
                }
            }
    }

    companion object {
        private val TAG = DeepLinkHandler::class.java.simpleName
    }
}
