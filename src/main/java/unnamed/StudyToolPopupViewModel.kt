/*
 * Drives the study-tool popup while started. A click stores a fixed popup count and emits
 * navigation data for the current page, and each save signal increments the stored count by one.
 * Both collectors run in the scope given by runInScope and stop with it.
 */
package unnamed

import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StudyToolPopupViewModel(
    private val onStudyToolClicked: MutableSharedFlow<Any>,
    private val navigateToStudyTool: MutableSharedFlow<StudyToolActivity.StudyToolsResourceData>,
    private val pageDarkMode: StateFlow<PageDarkModeType>,
    private val saveStudyToolPopupCount: MutableSharedFlow<Any>,
    private val treeFlow: MutableStateFlow<CourseTree>,
    private val store: DarkModeStore,
    private val manager: PageViewModel
) : SuspendingStartable {

    companion object {
        // Popup count stored once the study tool has been opened
        private const val CLICKED_POPUP_COUNT = 3
    }
    override suspend fun start() {
        runInScope {
            onStudyToolClicked.onEach {
                store.setStudyToolPopupCount(CLICKED_POPUP_COUNT)
                val pageId = manager.pageId
                // The title is read from the tree snapshot at click time, not at start, so tree
                // updates made after start are picked up.
                val title = treeFlow.value.getPageTitle(pageId)
                StudyToolActivity.StudyToolsResourceData.PageLevel(
                    pageId,
                    title,
                    manager.htmlContent,
                    pageDarkMode.value
                ).apply {
                    // emit may suspend, depending on the shared flow's buffer, and that delays
                    // handling of later clicks in this collector.
                    navigateToStudyTool.emit(this)
                }
            }.launchIn(this)

            saveStudyToolPopupCount.onEach {
                // Reads the count and then writes it back plus one: after a click stores 3, the
                // next save signal stores 4.
                store.setStudyToolPopupCount(store.studyToolPopupCount.value + 1)
            }.launchIn(this)
        }
    }
}
