/*
 * Builds the practice screen in Compose: a fixed header (title, then an instruction line) stacked
 * between a caller's top bar and body inside a pull-to-refresh container. The header sits in a
 * private object, so the lambda property and the function both render the same header. Three
 * private objects pass fixed PracticeContentState values (empty, error, and a list with a nested
 * folder) to AcePracticeScreen with callbacks that do nothing. This lets each state render with no
 * live data behind it.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_items.models.ModuleItemStatus

object AcePracticeComposables {
    /**
     * A composable lambda that shows only the header, with no top bar, body or refresh handling;
     * it shares its name with the function below, which takes parameters.
     */
    val screenContent = @Composable {
        AcePracticeHeader.Content()
    }

    /**
     * The practice page screen: [topBar], then the header above [content], refreshed by pulling
     * the content down ([onRefresh]; [isRefreshing] shows the indicator).
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun screenContent(
        onRefresh: () -> Unit,
        isRefreshing: Boolean,
        topBar: @Composable () -> Unit,
        content: @Composable () -> Unit
    ) {
        // The indicator follows isRefreshing alone and the box keeps no refresh state, so after
        // onRefresh fires the caller must set isRefreshing back to false or the spinner stays.
        PullToRefreshBox(isRefreshing = isRefreshing, onRefresh = onRefresh) {
            // Call order sets the vertical order: top bar, then header, then the caller's content.
            Column(modifier = Modifier.fillMaxSize()) {
                topBar()
                AcePracticeHeader.Content()
                content()
            }
        }
    }

    private object AcePracticeHeader {
        @Composable
        fun Content() {
            // The 16dp padding surrounds both texts, and the 32dp spacer separates the title from
            // the instruction.
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                Text(
                    text = ComposeResources.string(StringIds.review_chapters),
                    color = AppTheme.colors.primaryText,
                    style = AppTheme.typography.headline,
                )
                Spacer(Modifier.height(32.dp))
                Text(
                    text = ComposeResources.string(StringIds.select_a_page_to_start_a_practice_session),
                    color = AppTheme.colors.primaryText,
                    style = AppTheme.typography.body,
                )
            }
        }
    }

    private object PagePreviewContent {
        @Composable
        fun Content() {
            // Renders the empty state; both callbacks are references to the empty functions below.
            AcePracticeScreen(
                practiceContentState = PracticeContentState.EmptyState,
                onRefresh = ::noOpAction,
                isRefreshing = false,
                onStartPractice = ::onItemSelected,
            )
        }

        private fun noOpAction() {}
        private fun onItemSelected(it: PracticeContent) {}
    }

    private object ChapterPreviewContent {
        @Composable
        fun Content() {
            // Same wiring as above, but rendering the error state.
            AcePracticeScreen(
                practiceContentState = PracticeContentState.ErrorState,
                onRefresh = ::noOpAction,
                isRefreshing = false,
                onStartPractice = ::onItemSelected,
            )
        }

        private fun noOpAction() {}
        private fun onItemSelected(it: PracticeContent) {}
    }

    private object HomeworkPreviewContent {
        @Composable
        fun Content() {
            // Sample list with a page that has a description and no children, then a folder with a
            // null description holding one nested page, so both a leaf and a second level appear;
            // all three items use HOMEWORK status.
            AcePracticeScreen(
                practiceContentState = PracticeContentState.ContentState(
                    listOf(
                        PracticeContent(
                            id = "1",
                            name = "Content",
                            description = "Sub content",
                            status = ModuleItemStatus.HOMEWORK,
                            type = ContentItemType.PAGE,
                            content = emptyList()
                        ),
                        PracticeContent(
                            id = "2",
                            name = "Folder",
                            description = null,
                            status = ModuleItemStatus.HOMEWORK,
                            type = ContentItemType.FOLDER,
                            content = listOf(
                                PracticeContent(
                                    id = "3",
                                    name = "type",
                                    description = "name",
                                    status = ModuleItemStatus.HOMEWORK,
                                    type = ContentItemType.PAGE,
                                    content = emptyList(),
                                )
                            ),
                        )
                    )
                ),
                onRefresh = ::noOpAction,
                isRefreshing = false,
                onStartPractice = ::onItemSelected,
            )
        }

        private fun noOpAction() {}
        private fun onItemSelected(it: PracticeContent) {}
    }
}
