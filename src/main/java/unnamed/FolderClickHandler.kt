/*
 * Collects folder-click ids and moves currentNodeId to the clicked id only when find on the
 * current node returns non-null for it, and reports a FolderTap metric for every click.
 */
package unnamed

import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A feature that waits for folder clicks and re-roots
 * the tree to the selected id
 */
class FolderClickHandler(
    private val currentNodeState: StateFlow<CourseTreeNode?>,
    private val onFolderClicked: MutableSharedFlow<String>,
    private val currentNodeId: MutableStateFlow<String?>,
    private val metricManager: MetricManager,
) : SuspendingStartable {
    override suspend fun start() {
        // collectLatest cancels any unfinished handling of a previous click when a new id arrives,
        // and start suspends for as long as collection runs.
        onFolderClicked.collectLatest { selectedId ->
            currentNodeState.value
                ?.find(selectedId)
                ?.let {
                    currentNodeId.value = selectedId
                }

            // Reported even when the current node is null or the id was not found.
            metricManager.metricReporter.reportContentAction(selectedId, MetricEvent.FolderTap)
        }
    }
}
