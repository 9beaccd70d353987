/*
 * Keeps a question navigation bar in step with the page's blocks and moves the selection on next
 * and previous events. start listens for block changes from the manager, keeps only question,
 * advanced question, learning tool and discussion blocks sorted by position, and rebuilds the bar
 * state while keeping the current block's position selected. Next and previous events report a
 * metric, then write the chosen block into the bottom-sheet values and the selected id. All three
 * collectors run in one coroutine scope, so start does not return until that scope is cancelled.
 */
package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.native_pages.models.BlockType
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class QuestionNavigator(
    private val manager: PageViewModel,
    private val navBarState: MutableValue<QuestionNavigationBarState>,
    private val bottomSheetQuestion: MutableValue<BlockInlineModuleData?>,
    private val bottomSheetModuleItem: MutableValue<BlockModuleData?>,
    private val bottomSheetMetaItem: MutableValue<MetaItem?>,
    private val questionTabVisible: MutableValue<Boolean>,
    private val onNextQuestion: MutableSharedFlow<Any>,
    private val onPreviousQuestion: MutableSharedFlow<Any>,
    private val selectedQuestionIdFlow: MutableValue<String?>,
    metricManager: MetricManager
) : SuspendingStartable {
    private val eventReporter: EventReporter = metricManager.getEventReporter()

    /**
     * An inline module fills the question and clears the module and meta items, while a module
     * replaces only the module item and question. Any other content leaves those values alone, but
     * the question tab is still hidden and the bar's current index still moves, becoming -1 if the
     * block is not in the answerable list.
     */
    private fun applySelectedBlock(block: ContentBlock) {
        when (val content = block.content) {
            is BlockInlineModuleData -> {
                bottomSheetQuestion.value = content
                bottomSheetModuleItem.value = null
                bottomSheetMetaItem.value = null
                selectedQuestionIdFlow.value = content.metaItem.id
            }

            is BlockModuleData -> {
                bottomSheetModuleItem.value = content
                bottomSheetQuestion.value = null
                selectedQuestionIdFlow.value = content.moduleItemId
            }
        }

        questionTabVisible.value = false
        navBarState.update { it.copy(current = it.answerable.indexOf(block)) }
    }

    override suspend fun start() {
        coroutineScope {
            callbackFlow {
                val listener = object : PageViewModel.PageListenerAdapter() {
                    override fun onBlocksChanged(blocks: Map<String, ContentBlock>) {
                        // trySendBlocking holds the listener's thread while the channel buffer is
                        // full, so a change is not dropped.
                        trySendBlocking(blocks)
                    }
                }
                manager.addListener(listener)
                awaitClose { manager.removeListener(listener) }
            }.onEach { blocks ->
                val answerable = blocks.values.filter {
                    listOf(
                        BlockType.QUESTION,
                        BlockType.ADVANCED_QUESTION,
                        BlockType.LEARNING_TOOL,
                        BlockType.DISCUSSION,
                    ).contains(it.type)
                }.sortedBy { it.position }
                // The whole state is rebuilt on every block change rather than updated in place,
                // keeping the question currently shown selected.
                navBarState.update { state ->
                    val currentPosition = state.answerable.getOrNull(state.current)?.position
                    // Example: if the selected block had position 7 and sits at index 2 in the new
                    // list, current becomes 2; if no block has position 7, indexOfFirst gives -1
                    // and current falls back to 0.
                    val index = answerable.indexOfFirst { it.position == currentPosition }
                    QuestionNavigationBarState(answerable).copy(current = if (index >= 0) index else 0)
                }
            }.launchIn(this)

            // The next and previous blocks are read from the bar state at the moment each event
            // arrives.
            onNextQuestion.onEach {
                eventReporter.reportViewed()
                applySelectedBlock(navBarState.value.next)
            }.launchIn(this)

            onPreviousQuestion.onEach {
                eventReporter.reportViewedSession()
                applySelectedBlock(navBarState.value.previous)
            }.launchIn(this)
        }
    }

}
