/*
 * Composable empty state for a course lobby: a centred column with an 18sp no-courses message
 * above a full-width button that calls onJoinCourse.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.fullstory.compose.fsUnmask

@Composable
fun CourseLobbyCourseEmptyState(
    modifier: Modifier = Modifier,
    onJoinCourse: () -> Unit
) {
    // fsUnmask is chained onto the caller's modifier, so FullStory capture leaves this column's
    // content unmasked.
    Column(
        modifier = modifier.fsUnmask(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Copies the current text style and overrides only the font size.
        Text(
            text = stringResource(R.string.message_no_courses_student),
            style = LocalTextStyle.current.copy(fontSize = 18.sp),
        )

        // The button gets its own fillMaxWidth modifier, not the caller's, so it spans the column.
        PlainButton(
            onClick = onJoinCourse,
            size = PlainButtonSize.Default,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
