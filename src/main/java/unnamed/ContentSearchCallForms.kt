/*
 * Most functions here only rename their arguments and forward to the search bar, error screen and
 * result list composables. The error wrapper also turns plain button text into the action's label
 * and passes no message. SearchResultsHeader shows a plural count line, with a progress bar while
 * loading. isScrolledToBottom derives a flag that is true while the list's last item is visible.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow

// The content search screen's composables under the parameter names its callers pass.

@Composable
fun SearchBar(
    onSearchText: (String) -> Unit,
    onBackClick: () -> Unit,
    onTrailingIconClick: () -> Unit,
    uiState: StateFlow<SearchUiState>,
    onKeyboardStateChange: (keyboardOpened: Boolean) -> Unit,
) = SearchBar(
    onValueChange = onSearchText,
    onBackClick = onBackClick,
    onTrailingIconClick = onTrailingIconClick,
    uiStateFlow = uiState,
    onKeyboardStateChange = onKeyboardStateChange,
)

/** An error screen whose button shows [buttonText]. */
@Composable
fun ErrorContent(
    painter: Painter,
    imageDescription: String?,
    title: String?,
    buttonText: String,
    modifier: Modifier = Modifier,
    action: ErrorAction,
) = ErrorContent(
    painter = painter,
    contentDescription = imageDescription,
    title = title,
    message = null,
    modifier = modifier,
    action = ErrorAction(action.onClick) { Text(buttonText) },
)

/**
 * The names map across: onLoadMore becomes onScrollToBottom, onResultClick becomes
 * onSearchResultClicked, and onScrollPosition becomes saveScrollPosition. scrollPosition is passed
 * through unchanged.
 */
@Composable
fun SearchResultList(
    list: List<ContentSearchResultWrapper>,
    onLoadMore: () -> Unit,
    onResultClick: (ContentSearchResultWrapper) -> Unit,
    onScrollPosition: (Int) -> Unit,
    scrollPosition: Int,
    searchTerm: String,
    modifier: Modifier = Modifier,
) = SearchResultList(
    dataList = list,
    onScrollToBottom = onLoadMore,
    searchTerm = searchTerm,
    onSearchResultClicked = onResultClick,
    saveScrollPosition = onScrollPosition,
    scrollPosition = scrollPosition,
    modifier = modifier,
)

/** The number of hits found so far, with a bar while the next page loads. */
@Composable
fun SearchResultsHeader(count: Int, isLoading: Boolean) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // count is passed twice. The first chooses the plural form and the second fills it in. For
        // example, 1 picks the singular form and shows 1, while 12 picks the plural form and shows
        // 12.
        Text(pluralStringResource(R.plurals.search_results_count, count, count))
        // The count text stays in place while loading; the bar is only added beneath it.
        if (isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
    }
}

/** True while the list's last item is in view (the results list then loads the next page). */
@Composable
fun LazyListState.isScrolledToBottom(): State<Boolean> = remember(this) {
    // remember(this) keeps one derived state per LazyListState. derivedStateOf re-reads the layout
    // on each change, but readers recompose only when the Boolean actually flips.
    derivedStateOf {
        val last = layoutInfo.visibleItemsInfo.lastOrNull()
        // An empty list has no visible items, so last is null and the result is false. With 20
        // items, the result is true once index 19 is visible.
        last != null && last.index == layoutInfo.totalItemsCount - 1
    }
}
