package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.course.tree.models.ContentItemType

/** Two centred lines telling that there is nothing to show. */
@Composable
fun emptyScreen(@StringRes messageResId: Int, @StringRes messageResId2: Int, modifier: Modifier = Modifier) {
    Column(modifier = modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = ComposeResources.string(messageResId),
            color = AppTheme.colors.primaryText,
            style = AppTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
        )
        Text(
            text = ComposeResources.string(messageResId2),
            color = AppTheme.colors.secondaryText,
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center,
        )
    }
}

/** The retry action of a screen whose content failed to load. */
@Composable
fun RefreshButton(onRefresh: () -> Unit, modifier: Modifier = Modifier) {
    Button(onClick = onRefresh, modifier = modifier.padding(16.dp)) {
        Text(ComposeResources.string(StringIds.retry))
    }
}

@Composable
fun IndeterminateProgressBar(modifier: Modifier = Modifier) {
    ProgressIndicator(modifier = modifier)
}

/**
 * The practice content as a tree: a page starts practice with [onItemClick], a folder opens or
 * closes its children, shown indented below it. The folders of [expandedIds] start open.
 */
@Composable
fun PracticeContentList(
    practiceContent: List<PracticeContent>,
    expandedIds: Array<String>,
    onItemClick: (PracticeContent) -> Unit,
) {
    var expanded by remember { mutableStateOf(expandedIds.toSet()) }
    LazyColumn {
        items(visibleRows(practiceContent, expanded, 0), key = { it.first.id }) { (item, depth) ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        if (item.type == ContentItemType.FOLDER) {
                            expanded = if (item.id in expanded) expanded - item.id else expanded + item.id
                        } else {
                            onItemClick(item)
                        }
                    }
                    .padding(start = (16 + 16 * depth).dp, end = 16.dp, top = 12.dp, bottom = 12.dp)
            ) {
                Text(text = item.content, color = AppTheme.colors.primaryText, style = AppTheme.typography.body)
                item.subContent?.let {
                    Text(text = it, color = AppTheme.colors.secondaryText, style = AppTheme.typography.caption)
                }
            }
        }
    }
}

/** The rows shown: each item at its depth, followed by the children of the open folders. */
private fun visibleRows(items: List<PracticeContent>, expanded: Set<String>, depth: Int): List<Pair<PracticeContent, Int>> =
    items.flatMap { item ->
        listOf(item to depth) + if (item.id in expanded) visibleRows(item.children, expanded, depth + 1) else emptyList()
    }

/**
 * A screen with a bottom bar whose content shows a progress bar on top while [isLoading].
 * [onErrorButtonClick] is the retry action of a screen that fails; its callers handle errors in
 * their content.
 */
@Composable
fun LoadingScaffold(
    onErrorButtonClick: () -> Unit,
    isLoading: Boolean,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Scaffold(bottomBar = bottomBar) { padding ->
        Box(modifier = Modifier.padding(padding).fillMaxSize()) {
            content()
            if (isLoading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter))
            }
        }
    }
}

/** The bar naming the screen and the course it belongs to. */
@Composable
fun PracticeBottomBar(title: String, courseName: String, courseCode: String) {
    CourseTopBar(title, courseName, courseCode)
}
