/*
 * Drives highlight removal: batches from onRemoveHighlights pass through HighlightFlow, which
 * confirms and reports them, and each accepted highlight is removed through the page view model,
 * awaiting every Rx result. The retry predicate suspends on the fail dialog before it returns true
 * and resubscribes.
 */
package unnamed

import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.rx2.await

class PageHighlightRemover(
        private val nativePageManager: PageViewModel,
        internal val metricManager: MetricManager,
        internal val heliosReporter: CourseEventTracker,
        private val onRemoveHighlights: MutableSharedFlow<List<PageHighlight>>,
        internal val confirmDialog: Requester<Unit, Boolean>,
        private val failDialog: Requester<Unit, Any>
) : SuspendingStartable {

    override suspend fun start() {
        // Removes each accepted batch; a failure is reported, shown, and collection goes on.
        HighlightFlow(onRemoveHighlights, this)
                .onEach { highlights ->
                    highlights.forEach { nativePageManager.removeNote(it).await() }
                }
                .retry { error ->
                    metricManager.metricReporter.report(MetricEvent.PageHighlightDeleteFail, null, error)
                    failDialog.request(Unit)
                    true
                }
                .collect()
    }
}
