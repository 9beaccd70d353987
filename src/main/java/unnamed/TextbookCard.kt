package unnamed

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.course_lobby.CourseData
import com.belrelor.android.app.repository.textbooks.model.Textbook

/** The library's names for a textbook's download progress: a download under way shows it and can be cancelled. */
typealias CardViewType = CourseProgress
typealias TextbookCellDownloadIconButtonStyle = CourseProgress

/** The library grid's sizes. */
object textbookDimens {
    val GridMinColumnWidth = 300.dp
}

/** A course to download, as the library names its title. */
fun CourseData(courseId: String, courseTitle: String?): CourseData = CourseData(courseId, courseName = courseTitle)

/** One textbook of the library: its cell, downloaded ([isDownloaded]) or downloading ([downloadState]) or neither. */
@Composable
fun TextbookCard(
    textbook: Textbook,
    onRead: () -> Unit,
    onDownload: () -> Unit,
    onCancel: () -> Unit,
    onDelete: () -> Unit,
    isDownloaded: Boolean,
    isDownloadEnabled: Boolean,
    isSelectionEnabled: Boolean,
    downloadState: CardViewType?,
) = CourseLobbyTextbookCell(
    textbook, onRead, onDownload, onCancel, onDelete,
    selected = isDownloaded,
    enabled = isDownloadEnabled && isSelectionEnabled,
    cardStyle = downloadState,
)

enum class ReadButtonStyle { Default }

/** The cell's button that opens the textbook. */
@Composable
fun ReadButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, style: ReadButtonStyle = ReadButtonStyle.Default) =
    Button(onClick = onClick, modifier = modifier, enabled = enabled) { Text(stringResource(StringIds.textbook_read)) }
