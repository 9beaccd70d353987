/*
 * Handles each show-notebook event in a fixed order: it reports the tray open, gives the notebook
 * split-screen priority, and then requests the notebook dialog.
 */
package unnamed

import com.belrelor.android.app.native_pages.utils.SplitScreenPriority
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class NotebookShowAction(
    private val heliosReporter: NoteProcessor,
    private val onShowNotebook: MutableSharedFlow<Any>,
    private val notebookDialog: Requester<Unit, Any>,
    private val splitScreenPriority: MutableStateFlow<SplitScreenPriority>,
) : SuspendingStartable {
    override suspend fun start() {
        onShowNotebook
            .collect {
                heliosReporter.notebookFromTray()
                // Priority is set before the request, which may suspend this collector until it
                // returns.
                splitScreenPriority.value = SplitScreenPriority.NOTEBOOK
                notebookDialog.request(Unit)
            }
    }
}
