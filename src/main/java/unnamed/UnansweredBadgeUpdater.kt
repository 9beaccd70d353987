/*
 * Keeps a badge showing how many answerable module items remain unanswered. start merges a
 * listener-backed stream of content states with resume signals, recounts on the I/O dispatcher for
 * each event and passes each count to the view. The count filters the current tree into a fresh
 * map and reads the root's answer counts.
 */
package unnamed

import com.belrelor.android.app.assigned_screenv2.filters_tabview.AssignedScreenFilters
import com.belrelor.android.app.module_item_manager.manager.AnswerFilterType
import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.retry

/**
 * Pushes the number of unanswered module items to the view whenever the content state changes or [onResume] emits
 */
class UnansweredBadgeUpdater(
    private val contentStateManager: ContentStateManager,
    private val contentFilter: AnswerTreeFilter,
    private val view: UnansweredProgressView,
    private val onResume: MutableSharedFlow<Any>,
    private val ioDispatcher: CoroutineDispatcher
) : SuspendingStartable {
    private fun countUnanswered(): Int {
        val resultTreeNode = linkedMapOf<String, FullModuleItem>()
        // With no content state yet, the badge shows 0.
        val contentState = contentStateManager.getContentState() ?: return 0
        // Create an output tree with the filters applied.
        contentFilter.filterTree(
            root = contentState.tree.rootNode,
            statusFilter = AssignedScreenFilters.Unanswered.moduleItemStatuses,
            answerFilter = AnswerFilterType.OnlyUnanswered,
            resultItems = resultTreeNode
        )
        // If the filter wrote no entry for the root's id, the result falls back to 0.
        val outputTreeNode = resultTreeNode[contentState.tree.rootNode.item.itemId]

        return outputTreeNode?.answerCount?.let {
            // For example, 10 answerable and 7 answered children give 3.
            it.answerableChildCount - it.answeredChildCount
        } ?: 0
    }

    private fun observeContentState(): Flow<ContentState> {
        return callbackFlow {
            val listener = object : ContentStateManager.ContentStateObserver {
                override fun onContentState(contentState: ContentState) {
                    // This blocks the listener's thread until the channel has room.
                    trySendBlocking(contentState)
                }

                override fun onError(throwable: Throwable) {
                    // Closing with a cause makes the flow throw, which retry in start catches to
                    // register a new listener.
                    close(cause = throwable)
                }
            }
            contentStateManager.addListener(listener)
            // The listener stays registered until collection stops, then is removed.
            awaitClose { contentStateManager.removeListener(listener) }
        }
    }

    override suspend fun start() {
        // Errors always resubscribe; values from onResume only trigger a recount.
        merge(observeContentState().retry { true }, onResume)
            .map {
                countUnanswered()
            }
            .flowOn(ioDispatcher)
            .collectLatest {
                view.setProgress(it)
            }
    }
}
