package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.native_pages.models.BlockType
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry

/**
 * Class responsible for loading the page contents and handling the page loading interface pattern
 */
class PageLoader(
    private val pageId: String,
    private val view: SettingsView,
    private val manager: PageViewModel,
    private val clock: Clock4,
    private val metricManager: MetricManager,
    private val heliosReporter: CourseEventTracker,
    private val onRefresh: MutableSharedFlow<Any>
) : SuspendingStartable {

  override suspend fun start() {
    // Measured once per start(), so a refreshed load's time still counts from the first start, not
    // from the pull.
    val startTime = clock.now()
    // Set once the first load is asked for, so a resubscription after a failure loads nothing
    // until a pull to refresh or the failure view's retry.
    var initialLoadAsked = false
    merge(
        flowOf(Unit).filter { !initialLoadAsked }.onEach { initialLoadAsked = true }.asInitialLoad(),
        onRefresh.onEach { metricManager.tracker().track(MetricEvent.PagePullToRefresh) })
        .onEach { view.showEmpty() }
        .map { BlockLoader.loadBlocks(manager) }
        .onEach {
          view.hideProgress()
          view.dismiss()
        }
        .onEachEmit { blocks ->
          val loadTime = (clock.now() - startTime) / 1000.0F
          // Learning tools are counted together with questions.
          val questionCount = blocks.values.count { it.type == BlockType.QUESTION || it.type == BlockType.LEARNING_TOOL }
          val discussionCount = blocks.values.count { it.type == BlockType.DISCUSSION }
          metricManager.tracker().trackPage(
              pageId,
              MetricEvent.PageViewSuccess,
              mutableMapOf(
                  "page_load_time" to loadTime,
                  "question_count" to questionCount,
                  "discussion_count" to discussionCount),
              null)
          heliosReporter.trackViewNavigation()
        }
        // Log the failure, show the failure view and wait for the next refresh.
        .retry {
          LogDispatcher.error("FetchDataFeature", it)
          view.dismiss()
          view.onBack()
          metricManager.tracker().trackPage(pageId, MetricEvent.PageViewFail, null, it)
          // Returning true resubscribes the merged flow, so pulls to refresh and the failure
          // view's retry still load the page; the first load has been asked for and stays done.
          true
        }
        .collect()
  }
}

/** The first load of a page: the flow as it is, named for the merge above. */
private fun <T> Flow<T>.asInitialLoad(): Flow<T> = this

/** Runs [action] on each loaded value (the page's blocks) before passing it on. */
private fun <T> Flow<T>.onEachEmit(action: suspend (T) -> Unit): Flow<T> = onEach(action)
