/*
 * Renders the course lobby body from a CourseGroup as a grid of course cells, an empty state
 * offering to add a course, or a load error with retry. Each part is drawn under its own
 * independent check of the group's show predicates rather than an if-else chain. Clicks are passed
 * through the supplied callbacks, with onIgnoreCourseData handed to each cell as its selection
 * handler.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.course_lobby.CourseData
import com.belrelor.android.app.courses.models.Course

@Composable
fun CourseLobbyCourseList(
    state: CourseGroup,
    onRetryClicked: () -> Unit,
    onRemoveCourse: (Course) -> Unit,
    onEnterCourse: (Course) -> Unit,
    onAddCourse: () -> Unit,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    onIgnoreCourseData: (CourseData) -> Unit = {},
    enabled: Boolean,
) {
    if (state.showCourses()) {
        // Columns adapt to the available width, fitting as many as possible while keeping each at
        // least CourseGridDefaults.minCellWidth wide.
        LazyVerticalGrid(
            modifier = modifier.fillMaxSize().fsUnmask(),
            columns = GridCells.Adaptive(CourseGridDefaults.minCellWidth),
            state = gridState,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 64.dp)
        ) {
            // The non-null assertion relies on showCourses() being true only when courses()
            // returns a list; otherwise it throws here.
            val courses = state.courses()!!
            // Items are keyed by course id so each cell keeps its state when the list changes; ids
            // must be unique, because the grid throws on duplicate keys.
            items(courses, key = { it.details.id }) { course ->
                courseCell(
                    course,
                    onRemoveCourse,
                    onEnterCourse,
                    onSelectCourse = onIgnoreCourseData,
                    enabled = enabled,
                )
            }
        }
    }
    if (state.showEmptyState()) {
        CourseEmptyState(
            modifier = modifier
                .fillMaxWidth()
                .padding(16.dp),
            onAddCourse = onAddCourse
        )
    }
    if (state.showLoadError()) {
        // The error message is also asserted non-null, so showLoadError() must be true only when
        // loadErrorMessage() has a value.
        CourseLobbyLoadError(
            errorMessage = state.loadErrorMessage()!!,
            onRetryClicked = onRetryClicked,
            modifier = modifier.fillMaxSize()
        )
    }
}
