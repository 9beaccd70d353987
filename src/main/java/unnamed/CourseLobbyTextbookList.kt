/*
 * Shows a course lobby's textbooks as an adaptive grid of cards, an empty-state view, or a
 * load-error view with retry, depending on flags of the TextbookCollection. The public composable
 * picks which views to show. The private grid-scope extension emits one card per textbook and
 * turns each card's read, download, cancel and delete taps into the caller's callbacks, passing
 * the course id as a string. Each card's download status comes from two caller-supplied
 * collections: downloadedCourses and downloadingState, which is keyed by CourseData.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.course_lobby.CourseData
import com.belrelor.android.app.repository.textbooks.model.Textbook

@Composable
fun CourseLobbyTextbookList(
    state: TextbookCollection,
    onRetryClicked: () -> Unit,
    onRead: (Textbook) -> Unit,
    onDownload: (CourseData) -> Unit,
    onCancelDownload: (String) -> Unit,
    onDeleteDownload: (String) -> Unit,
    downloadedCourses: List<String>,
    isDownloadEnabled: Boolean,
    isSelectionEnabled: Boolean,
    modifier: Modifier = Modifier,
    lazyGridState: LazyGridState = rememberLazyGridState(),
    downloadingState: Map<CourseData, CardViewType>,
) {
    // The three checks are separate ifs, not an else chain, so every flag that is true adds its
    // view, in the order grid, empty state, error.
    if (state.hasTextbooks) {
        // Adaptive columns fit as many columns of at least GridMinColumnWidth as the width allows.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = textbookDimens.GridMinColumnWidth),
            modifier = modifier.fillMaxWidth(),
            state = lazyGridState,
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 64.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(space = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(space = 16.dp),
        ) {
            addTextbookItems(
                state = state,
                onRead = onRead,
                onDownload = onDownload,
                onCancelDownload = onCancelDownload,
                onDeleteDownload = onDeleteDownload,
                downloadedCourses = downloadedCourses,
                isDownloadEnabled = isDownloadEnabled,
                isSelectionEnabled = isSelectionEnabled,
                downloadingState = downloadingState,
            )
        }
    }
    if (state.isEmpty) {
        CourseLobbyTextbookEmptyState(
            modifier = modifier
                .fillMaxHeight()
                .padding(16.dp),
        )
    }
    if (state.hasError) {
        // hasError must imply a non-null errorMessage, or the !! throws during composition.
        CourseLobbyLoadError(
            errorMessage = state.errorMessage!!,
            onRetryClicked = onRetryClicked,
            modifier = modifier.fillMaxWidth(),
        )
    }
}

private fun LazyGridScope.addTextbookItems(
    state: TextbookCollection,
    onRead: (Textbook) -> Unit,
    onDownload: (CourseData) -> Unit,
    onCancelDownload: (String) -> Unit,
    onDeleteDownload: (String) -> Unit,
    downloadedCourses: List<String>,
    isDownloadEnabled: Boolean,
    isSelectionEnabled: Boolean,
    downloadingState: Map<CourseData, CardViewType>,
) {
    // This runs only after hasTextbooks was true, which must guarantee that textbooks is non-null,
    // or the !! throws.
    val items = state.textbooks!!

    // Lazy grid keys must be unique, so two textbooks with the same courseId make the grid throw.
    // A null contentType puts all cards in one reuse pool.
    items(
        count = items.size,
        // each grid item is keyed by its textbook's course id
        key = { index -> items[index].courseId },
        contentType = { null },
    ) { index ->
        val textbook = items[index]
        // Ids are checked and passed on as strings, so downloadedCourses and the callback
        // receivers must use this same string form of courseId.
        val courseId = textbook.courseId.toString()
        // The downloadState lookup builds a new CourseData from the string id and title, the same
        // pair sent to onDownload. It finds an entry only when the map holds an equal key, so a
        // stored key with a different title for the same id gives null.
        TextbookCard(
            textbook = textbook,
            onRead = { onRead(textbook) },
            onDownload =
            {
                onDownload(
                    CourseData(
                        courseId = courseId,
                        courseTitle = textbook.title,
                    ),
                )
            },
            onCancel = { onCancelDownload(courseId) },
            onDelete = { onDeleteDownload(courseId) },
            isDownloaded = courseId in downloadedCourses,
            isDownloadEnabled = isDownloadEnabled,
            isSelectionEnabled = isSelectionEnabled,
            downloadState = downloadingState[
                CourseData(
                    courseId = courseId,
                    courseTitle = textbook.title,
                ),
            ],
        )
    }
}
