/*
 * Collects gradebook click events until the coroutine is cancelled. Each event, null included,
 * becomes the view model's current root. If that root's partition is not loaded yet, a gradebook
 * load starts. Each non-null event is also logged as a tap metric.
 */
package unnamed

import com.belrelor.android.app.gradebook.models.GradebookItemType
import com.belrelor.android.app.gradebook.models.GradebookScreen
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class GradebookItemTapTracker(
    private val selectedRoot: MutableSharedFlow<GradebookClickEvent?>,
    private val gradebookState: GradebookViewModel,
    private val manager: GradebookLoader,
    private val hideTestDetails: Boolean,
    val metricManager: MetricManager
) : SuspendingStartable {
    override suspend fun start() {
        selectedRoot.onEach { root ->
            gradebookState.setRoot(root)
            // The load runs only for a non-null root whose partitionId has no entry in partitions
            // yet, so a null root never starts a load.
            if (root?.let { !gradebookState.partitions.value.containsKey(it.partitionId) } == true)
                manager.loadGradebook(true, root.isNested, root.rootPath)
            // The screen is Main for open submissions and Open for any other item type.
            root?.let { r ->
                metricManager.tracker.trackEvent(MetricEvent.GradebookItemTap, mutableMapOf(
                    "cell_type" to r.item.type.cellType,
                    "item_id" to r.item.id,
                    "screen" to if (r.item.type == GradebookItemType.OPEN_SUBMISSION)
                        GradebookScreen.Main.value else GradebookScreen.Open.value,
                    "is_tappable" to r.item.isTappable(hideTestDetails),
                    "open_submission_count" to r.openSubmissionCount)
                )
            }
        }.collect()
    }
}
