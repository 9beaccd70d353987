/*
 * Waits until a pending deep link and the course content indexes are ready, then resolves the
 * linked item id and opens it in the view. start combines four flows into one snapshot, keeps only
 * snapshots with an unresolved link and populated indexes, and debounces them. Each surviving
 * snapshot is looked up first in the by-name index as a presented item, then in the by-id index as
 * an assigned item. A slide whose parent presentation is not loaded opens only after
 * waitForPresentation sees it arrive. An unresolved link is reported as a failure and cleared.
 */
package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.deeplinking.DeepLinkState
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.status.IdTypeStatus
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

class DeepLinkCoursePresenter(
    private val view: DeepLinkView,
    private val resourceProvider: ResourceProvider,
    private val deepLinkRepository: DeepLinkRepository,
    private val filteredContentFlow: MutableValue<ModuleItemIndex>,
    private val contentIdMapFlow: MutableValue<ContentIdMap>,
    private val presentationManager: PresentationTreeManager,
    private val presentations: MutableValue<Map<String, CourseTreeNode>>,
    private val itemIdHelper: ItemStatusResolver,
    private val metricReporter: MetricReporter
) : SuspendingStartable {
    companion object {
        private val TAG = DeepLinkCoursePresenter::class.java.simpleName
    }

    /**
     * Snapshot that combine builds from the latest value of each flow, in the order the flows are
     * passed.
     */
    private data class TempDeepLinkCourseState(
        val deepLink: DeepLinkState?,
        val filteredContent: ModuleItemIndex?,
        val idMap: ContentIdMap,
        val presentations: Map<String, CourseTreeNode>
    )

    /**
     * The filter passes only links that have an item id and a null status, with both content
     * indexes and id maps populated. Debouncing by 500 ms means a burst of flow updates leads to a
     * single lookup.
     */
    override suspend fun start() {
        combine(
            deepLinkRepository.deepLinkState,
            filteredContentFlow,
            contentIdMapFlow,
            presentations, ::TempDeepLinkCourseState
        ).filter { state ->
            state.deepLink != null &&
                state.filteredContent != null &&
                state.deepLink.itemId != null &&
                state.deepLink.status == null &&
                (state.filteredContent.itemsById.isNotEmpty() || state.filteredContent.itemsByName.isNotEmpty()) &&
                state.idMap.itemIds.isNotEmpty() &&
                state.idMap.contentIds.isNotEmpty()
        }.buffer(1)
            .debounce(500)
            .collect { state ->
                val deepLink = state.deepLink!!
                // These `!!` cannot throw, because the filter already rejected a null deepLink,
                // filteredContent or itemId.
                val filteredContent = state.filteredContent!!
                val idMap = state.idMap
                val deepLinkItemId = deepLink.itemId!!

                // The name index is searched first, and the id index is tried only when this
                // returns null.
                val item = itemIdHelper.resolveStatus(
                    deepLinkItemId,
                    filteredContent.itemsByName,
                    idMap
                )
                if (item != null) {
                    LogDispatcher.debug(
                        TAG,
                        "presented item found with id: ${item.id}-${item.type}"
                    )
                    // A slide needs its parent presentation in the map; if it is absent, opening
                    // is deferred until the parent loads.
                    if (item.type == ContentItemType.SLIDE &&
                        !state.presentations.containsKey(item.parentId)
                    ) {
                        waitForPresentation(item) {
                            openPresentedItem(
                                deepLink,
                                item
                            )
                        }
                    } else {
                        openPresentedItem(deepLink, item)
                    }

                } else {
                    // This is the fallback lookup for assigned items, using the id index.
                    val assignedItem =
                        itemIdHelper.resolveStatus(
                            deepLinkItemId,
                            filteredContent.itemsById,
                            idMap
                        )

                    if (assignedItem != null) {
                        LogDispatcher.debug(
                            TAG,
                            "assigned item found with id: ${assignedItem.id}-${assignedItem.type}"
                        )
                        if (assignedItem.type == ContentItemType.SLIDE &&
                            !state.presentations.containsKey(assignedItem.parentId)
                        ) {
                            waitForPresentation(assignedItem) {
                                openAssignedItem(
                                    deepLink,
                                    assignedItem
                                )
                            }
                        } else {
                            openAssignedItem(deepLink, assignedItem)
                        }
                    } else {
                        LogDispatcher.debug(TAG, "linked item with id doesn't exist or not active: $deepLinkItemId")
                        view.showMessage(resourceProvider.getString(StringIds.deep_link_content_not_active))

                        // url, join_code and item_id come from the repository's current state,
                        // with an empty string for each null.
                        metricReporter.reportContentAction(
                            deepLinkItemId,
                            MetricEvent.DeepLinkViewFail,
                            mutableMapOf(
                                "url" to (deepLinkRepository.deepLinkState.value?.url ?: ""),
                                "join_code" to (deepLinkRepository.deepLinkState.value?.courseCode ?: ""),
                                "item_id" to (deepLinkRepository.deepLinkState.value?.itemId ?: ""),
                                "error" to "item not found"
                            )
                        )

                        LogDispatcher.debug(TAG, "resetting deep link state to null")
                        // A null link fails the filter's first check, so the same missing item is
                        // not reported again.
                        deepLinkRepository.setDeepLinkState(null)
                    }
                }
            }
    }

    /**
     * A slide with a null parentId returns here and is never opened.
     */
    private fun waitForPresentation(item: IdTypeStatus, onReady: () -> Unit) {
        item.parentId ?: return
        val callback = object : PresentationTreeManager.PresentationListener {
            override fun onPresentationUpdated(presentations: Map<String, CourseTreeNode>) {
                if (presentationManager.getPresentations().containsKey(item.parentId)) {
                    onReady()
                }
                // The listener removes itself after the first update whether or not the parent
                // arrived, so onReady runs at most once.
                presentationManager.removeListener(this)
            }

            // On error the item is never opened.
            override fun onError(throwable: Throwable) {
                presentationManager.removeListener(this)
            }

            override fun onSlidesLoaded(presentationId: String, slides: List<SearchResult>) = Unit
        }
        // The listener is registered before the load is requested, so no update from
        // loadPresentation is missed.
        presentationManager.addListener(callback)
        presentationManager.loadPresentation(item.parentId, true)
    }

    private fun openAssignedItem(deepLink: DeepLinkState, item: IdTypeStatus) {
        deepLinkRepository.setDeepLinkState(deepLink.copy(item = item))
        view.showAssignedItem()
    }

    private fun openPresentedItem(deepLink: DeepLinkState, item: IdTypeStatus) {
        deepLinkRepository.setDeepLinkState(deepLink.copy(item = item))
        view.showPresentedItem()
    }
}
