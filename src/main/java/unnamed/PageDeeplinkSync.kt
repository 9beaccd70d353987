/*
 * Chooses the item a page should scroll to and publishes it to pageScrollFlow. start combines the
 * selected question id, a page id from search results, a deep-link block id and resume signals,
 * then takes the first non-null in that order, falling back to a value persisted under a
 * session-scoped key. combine waits until every source has emitted once, so onResume is seeded
 * with Unit; later resumes re-run the choice.
 */
package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.logging.LogDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class PageDeeplinkSync(
    private val pageId: String,
    private val persistenceStore: PreferencesStore,
    private val sessionManager: SessionManager,
    private val searchResultFlow: MutableStateFlow<ScreenResult>,
    private val deeplinkRepository: DeepLinkStateStore,
    private val pageScrollFlow: MutableStateFlow<PageScrollState?>,
    private val selectedQuestionIdFlow: MutableStateFlow<String?>,
    private val onResume: MutableSharedFlow<Any>
) : SuspendingStartable {
    override suspend fun start() {
        combine(
            selectedQuestionIdFlow,
            PageIdFlow(searchResultFlow),
            PageIdMapFlow(deeplinkRepository.pageDeepLinkState).onCompletion {
                // onCompletion runs however the flow ends, including cancellation of start, so a
                // later start does not pick up the same deep link again.
                if (deeplinkRepository.pageDeepLinkState.value != null) {
                    LogDispatcher.debug(TAG, "resetting page deep link state to null")
                    deeplinkRepository.setPageDeepLinkState(null)
                }
            },
            onResume.onStart { emit(Unit) }
        ) { selectedQuestionId, pageIdFromSearchResult, deepLinkBlockId, _ ->
            val persistedKey = sessionManager.scopedKey(pageId)
            // A null scoped key skips the store read and leaves persistedPage null.
            val persistedPage =
                persistedKey?.let { persistenceStore.readValue(it) }
            // For example, with no selected question and a search result that is not a page, a
            // deep-link block id b1 wins over any persisted page.
            val pageScrollId = selectedQuestionId ?: pageIdFromSearchResult ?: deepLinkBlockId ?: persistedPage
            pageScrollFlow.value = pageScrollId?.let { PageScrollState(it) }
        }.collect()
    }

    companion object {
        private val TAG = PageDeeplinkSync::class.java.simpleName
    }
}

private class PageIdFlow(private val source: MutableStateFlow<ScreenResult>) :
    Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(
            PageIdFlowCollector(collector)
        )
    }

    private class PageIdFlowCollector(private val delegate: FlowCollector<String?>) :
        FlowCollector<ScreenResult?> {
        override suspend fun emit(value: ScreenResult?) {
            // Only page items yield an id; other content types map to null
            val pageId = value?.pageItem?.let {
                // Keeps the text after the first "::", so a::b gives b; a contentId without it is
                // kept whole.
                val itemId = it.searchResult.contentId.substringAfter("::")
                if (it.resolvePageItem().type == ContentItemType.PAGE) {
                    itemId
                } else {
                    null
                }
            }

            delegate.emit(pageId)
        }
    }
}

private class PageIdMapFlow(private val source: StateFlow<PageDeepLinkState?>) :
    Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(BlockIdCollector(collector))
    }

    private class BlockIdCollector(private val delegate: FlowCollector<String?>) :
        FlowCollector<PageDeepLinkState?> {
        override suspend fun emit(value: PageDeepLinkState?) {
            delegate.emit(value?.blockId)
        }
    }
}
