/*
 * Combines the question, module item, tab visibility, three requester streams and a split-screen
 * priority into one nullable ActiveTool, and exposes it as a StateFlow. The priority picks which
 * input supplies the tool. A scan keeps the previous and the current tool. When a pinned tool is
 * replaced by a different non-null tool, it makes the tab visible for a question, or calls
 * respond(Unit) on the notebook, threads or ace requester. The result is shared through stateIn in
 * a scope built from the given context, and the class forwards its StateFlow members to it.
 */
package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.native_pages.utils.SplitScreenPriority
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn

internal class ActiveToolFlow(
    questionData: MutableStateFlow<BlockInlineModuleData?>,
    moduleItemData: MutableStateFlow<MetaItem?>,
    tabVisible: MutableStateFlow<Boolean>,
    notebook: Requester<Unit, Any>,
    classThreads: Requester<ShowThreadRequest, Any>,
    aceRequest: Requester<ShowAceRequest, Any>,
    splitScreenPriority: MutableStateFlow<SplitScreenPriority>,
    context: CoroutineContext,
) : StateFlow<ActiveTool?> {
    /**
     * Seven flows exceed the typed combine overloads, so the array form is used and each argument
     * is cast back by index below.
     */
    private val flow = combineTransform(
        questionData,
        moduleItemData,
        tabVisible,
        notebook.requests,
        classThreads.requests,
        aceRequest.requests,
        splitScreenPriority
    ) {
        arguments ->
        val question = arguments[0] as BlockInlineModuleData?
        val moduleItem = arguments[1] as MetaItem?
        val tabVisibleArg = arguments[2] as Boolean
        // The request values are cast as nullable so that an absent request yields no tool in the
        // matching priority branch.
        val notebookRequest = arguments[3] as Requester.Request<Unit, Any>?
        val threadsRequest = arguments[4] as Requester.Request<ShowThreadRequest, Any>?
        val aceRequestArg = arguments[5] as Requester.Request<ShowAceRequest, Any>?
        val splitScreenPriority = arguments[6] as SplitScreenPriority

        // Only the input matching the priority counts; for example, NOTEBOOK with a null notebook
        // request gives null even when a question is present.
        val activeTool = when (splitScreenPriority) {
            SplitScreenPriority.QUESTION ->
                if (question == null && moduleItem == null) {
                    null
                } else if (tabVisibleArg) {
                    // A visible tab suppresses the pinned question even when data exists.
                    null
                } else {
                    // The question is preferred over the module item, and the !! relies on the
                    // first branch having ruled out both being null.
                    QuestionTool(question ?: moduleItem!!)
                }

            SplitScreenPriority.NOTEBOOK -> notebookRequest?.let { NotebookTool(it) }
            SplitScreenPriority.THREADS -> threadsRequest?.let { ThreadsTool(it) }
            SplitScreenPriority.ACE -> aceRequestArg?.let { AceTool(it) }
            SplitScreenPriority.NONE -> null
        }
        // Exactly one value is emitted per change of any combined input.
        emit(activeTool)
    }
        .scan(
            Pair<ActiveTool?, ActiveTool?>(
                null,
                null
            )
        ) { pair, item ->
            if (pair.second is QuestionTool &&
                (item !is QuestionTool) && item != null
            ) {
                // If we're unpinning a question, make the tab visible.
                tabVisible.value = true
            } else if (pair.second is NotebookTool &&
                (item !is NotebookTool) && item != null
            ) {
                // If we're unpinning the notebook, send a response back to
                // the request it came from.
                (pair.second as NotebookTool).requester.respond(Unit)
            } else if (pair.second is ThreadsTool &&
                (item !is ThreadsTool) && item != null
            ) {
                // If we're unpinning the threads, send a response back to
                // the request they came from.
                (pair.second as ThreadsTool).requester.respond(Unit)
            } else if (pair.second is AceTool &&
                (item !is AceTool) && item != null
            ) {
                // If we're unpinning the ace, send a response back to
                // the request it came from.
                (pair.second as AceTool).requester.respond(Unit)
            }
            // Side effects fire only when moving to a different non-null tool, so a change to null
            // calls nothing. The pair shifts so that this item becomes the previous one for the
            // next step. The scan's seed also makes null the first value after map.
            Pair(
                pair.second,
                item,
            )
        }
        .map { it.second }
        .stateIn(
            scope = CoroutineScopes.scopeFor(context),
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )
    override val replayCache: List<ActiveTool?>
        get() = flow.replayCache
    /**
     * Collecting a StateFlow never completes, which matches the Nothing return type.
     */
    override suspend fun collect(collector: FlowCollector<ActiveTool?>): Nothing {
        flow.collect(collector)
    }

    override val value: ActiveTool?
        get() = flow.value
}
