package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The gradebook's title with the course's name and code under it. */
@Composable
fun GradebookHeader(title: String, courseName: String, courseCode: String) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        if (courseName.isNotEmpty()) Text(courseName)
        if (courseCode.isNotEmpty()) Text(courseCode)
    }
}

/** The date over a day's graded items. */
@Composable
fun GradebookDateHeader(text: String) {
    Text(text, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), fontWeight = FontWeight.Bold)
}

/** True while the list's last item is in view. */
@Composable
fun LazyListState.isAtBottom(): State<Boolean> = remember(this) {
    derivedStateOf {
        val last = layoutInfo.visibleItemsInfo.lastOrNull()
        last != null && last.index == layoutInfo.totalItemsCount - 1
    }
}

/** A row's question text, then (with a divider when asked) the summary of the student's response. */
@Composable
fun RichContentText(component: RichContentRenderer, content: String?, responseContent: String?, isShowDivider: Boolean) {
    Column {
        content?.let { component.RichContentText(it) }
        if (isShowDivider) Divider(Modifier.padding(vertical = 4.dp))
        responseContent?.let { Text(it) }
    }
}
