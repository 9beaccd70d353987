package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.course_lobby.CourseData
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.repository.textbooks.model.Textbook

/** The lobby layout's names for the course and library lists and their parts. */
object CourseGridDefaults {
    val minCellWidth = 300.dp
}

@Composable
fun CoursesTabContent(
    state: CourseGroup,
    onRetryClicked: () -> Unit,
    onRemoveCourse: (Course) -> Unit,
    onEnterCourse: (Course) -> Unit,
    onAddCourse: () -> Unit,
    modifier: Modifier,
    gridState: LazyGridState,
    onDownload: (CourseData) -> Unit,
    enabled: Boolean,
) = CourseLobbyCourseList(state, onRetryClicked, onRemoveCourse, onEnterCourse, onAddCourse, modifier, gridState, onDownload, enabled)

@Composable
fun LibraryTabContent(
    state: TextbookCollection,
    onRetryClicked: () -> Unit,
    onRead: (Textbook) -> Unit,
    onDownload: (CourseData) -> Unit,
    onCancelDownload: (String) -> Unit,
    onDeleteDownload: (String) -> Unit,
    downloadedCourses: List<String>,
    isDownloadEnabled: Boolean,
    isSelectionEnabled: Boolean,
    modifier: Modifier,
    lazyGridState: LazyGridState,
    downloadingState: Map<CourseData, DownloadProgress>,
) = CourseLobbyTextbookList(
    state, onRetryClicked, onRead, onDownload, onCancelDownload, onDeleteDownload, downloadedCourses,
    isDownloadEnabled, isSelectionEnabled, modifier, lazyGridState, downloadingState
)

@Composable
fun LibraryTabHeader() = androidx.compose.material3.Text(
    androidx.compose.ui.res.stringResource(StringIds.my_library_banner_body),
    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
)

@Composable
fun CourseEmptyState(modifier: Modifier, onAddCourse: () -> Unit) =
    CourseLobbyCourseEmptyState(modifier, onAddCourse)

@Composable
fun RowScope.TopTab(label: @Composable () -> Unit, selected: Boolean, onSelected: () -> Unit) =
    TopTabItem(label, selected, onSelected)
typealias DownloadProgress = CourseProgress

/** The lobby's width breakpoints. */
object LayoutBreakpoints {
    val portraitMaxWidth = 600.dp
}

/** The course load error under the name its preview calls it by. */
object CourseLobbyLoadErrorViews {
    @Composable
    fun courseLobbyLoadError(message: String, onRetryClicked: () -> Unit) = CourseLobbyLoadError(message, onRetryClicked)
}

/** The sizes of a plain button; the lobby's empty state asks for the default one. */
enum class PlainButtonSize { Default }

/** A plain button of [size] with the join-a-course label (the lobby's empty state). */
@Composable
fun PlainButton(onClick: () -> Unit, size: PlainButtonSize, modifier: Modifier = Modifier) =
    PlainButton(onClick, modifier) { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(StringIds.join_course)) }

/** The tag a class logs under. */
internal fun String.log(): String = this
