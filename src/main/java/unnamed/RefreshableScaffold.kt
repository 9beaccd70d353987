/*
 * Two composables for course screens: a Material 3 scaffold whose body sits inside a
 * pull-to-refresh box, and a top-bar column that puts a title over one caption line. The caller
 * owns the refreshing flag and must set it back to false itself; the box only reports each pull
 * through onRefresh.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A screen with [appBarTitle] on top whose [content] is refreshed by pulling it down
 * ([onRefresh]; [isRefreshing] shows the indicator).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefreshableScaffold(
    onRefresh: () -> Unit,
    isRefreshing: Boolean,
    appBarTitle: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // The scaffold's inner padding goes on the refresh box so the content starts below the top
    // bar. fillMaxSize gives the box the whole body area even when the content is short.
    Scaffold(topBar = appBarTitle) { padding ->
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = Modifier.padding(padding).fillMaxSize(),
        ) {
            content()
        }
    }
}

/** The title of a course screen over the course's name and code. */
@Composable
fun CourseTopBar(title: String, subtitle: String, subtitle2: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = title, color = AppTheme.colors.primaryText, style = AppTheme.typography.titleMedium)
        // Empty subtitles are dropped before joining, so ("Biology", "") gives "Biology" with no
        // stray separator, and two empty subtitles give an empty caption.
        Text(
            text = listOf(subtitle, subtitle2).filter { it.isNotEmpty() }.joinToString(" · "),
            color = AppTheme.colors.secondaryText,
            style = AppTheme.typography.caption,
        )
    }
}
