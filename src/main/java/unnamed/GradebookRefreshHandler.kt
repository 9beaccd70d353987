/*
 * Turns each emission on the shared refresh flow, plus one at start, into a gradebook reload
 * followed by a pull-to-refresh metric. Collecting a shared flow does not complete, so start
 * suspends until its coroutine is cancelled or a step throws.
 */
package unnamed

import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class GradebookRefreshHandler(
    private val manager: GradebookLoader,
    private val gradebookState: GradebookViewModel,
    private val refresh: MutableSharedFlow<Unit>,
    var metricManager: MetricManager,

    ) : SuspendingStartable {
    override suspend fun start() {
        refresh
            // Run one refresh as soon as collection starts.
            .onStart { emit(Unit) }
            .onEach {
                // A null root takes the refreshGrades path.
                val gradebookClickEvent =
                    gradebookState.root.value
                // With a root value present, the load is forced to network and takes its partial
                // flag and partition id from that value.
                if (gradebookClickEvent != null) {
                    manager.loadGradebook(
                        forceNetwork = true,
                        partial = gradebookClickEvent.isPartial(),
                        partitionId = gradebookClickEvent.partitionId()
                    )
                } else {
                    manager.refreshGrades(false)
                }
                // Reported after either branch, so once per emission, including the startup one.
                metricManager.reporter.report(MetricEvent.GradebookPullToRefresh)
            }.collect()
    }
}
