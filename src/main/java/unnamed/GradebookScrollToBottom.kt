/*
 * On each scroll-to-bottom signal, loads more gradebook data. If there is a current root, it loads
 * that root's partition; otherwise it forces a grade refresh. Because a shared flow never
 * completes, start suspends until its coroutine is cancelled.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class GradebookScrollToBottom(
    private val onScrollToBottom: MutableSharedFlow<Unit>,
    private val gradebookState: GradebookViewModel,
    private val manager: GradebookLoader
) : SuspendingStartable {
    override suspend fun start() {
        onScrollToBottom.onEach {
            // Signals that arrive before grades have first loaded are dropped, not queued.
            if (!gradebookState.hasLoadedGrades) return@onEach
            // Load for the current root if there is one, otherwise refresh the grades
            val root = gradebookState.root.value
            if (root != null) {
                manager.loadGradebook(
                    forceNetwork = false,
                    partial = root.isEnabled,
                    partitionId = root.id
                )
            } else {
                manager.refreshGrades(isMandatory = true)
            }
        }.collect()
    }
}
