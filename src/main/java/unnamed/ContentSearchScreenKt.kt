/*
 * Renders the search screen from the view model's UI state and shows one of three views: an error
 * with a retry button, a hint text when nothing is loaded or loading, or a results header above
 * the result list. Collecting the state flow means each new state recomposes the screen. User
 * actions go straight back to view model methods: retry, reaching the bottom of the list, clicking
 * a result, and saving the scroll position. ResultsText lays out the centered hint with an
 * optional bold title.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fullstory.compose.fsUnmask

@Composable
fun ContentSearchScreenContent(viewModel: SearchViewModel, modifier: Modifier = Modifier) {
    val uiState by viewModel.uiStateFlow.collectAsState()
    Column(
        modifier = modifier.fsUnmask(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Branches are checked in order, so an error wins even when earlier results are still in
        // the state.
        when {
            uiState.isError -> {
                ErrorContent(
                    painter = painterResource(R.drawable.ic_load_fail_image),
                    imageDescription = stringResource(R.string.error_image),
                    title = stringResource(R.string.error_search_title),
                    buttonText = stringResource(R.string.error_retry_search),
                    modifier = modifier,
                    action = ErrorAction(onClick = viewModel::onRetryClicked, content = {}),
                )
            }
            // Nothing loaded and nothing loading: show a hint instead of the list
            !uiState.isLoading && uiState.results.isEmpty() -> {
                when {
                    uiState.searchTerm.isEmpty() -> {
                        ResultsText(
                            text = stringResource(R.string.assigned_search_default_text),
                        )
                    }
                    // Inside this branch the results are always empty, so this case catches any
                    // non-empty term with no results; for example, the term "abc" with loading
                    // finished shows the "no results" title and the spelling hint.
                    uiState.results.isEmpty() -> {
                        ResultsText(
                            text = stringResource(R.string.check_spelling),
                            title = stringResource(R.string.no_results_found),
                        )
                    }
                }
            }
            else -> {
                // This branch also runs while loading with no results yet, so the header and list
                // show during the first load.
                SearchResultsHeader(uiState.results.size, uiState.isLoading)
                SearchResultList(
                    list = uiState.results,
                    onLoadMore = viewModel::onScrollToBottom,
                    onResultClick = viewModel::onSearchResultClicked,
                    onScrollPosition = viewModel::onSaveScrollPosition,
                    scrollPosition = uiState.scrollPosition,
                    searchTerm = uiState.searchTerm,
                )
            }
        }
    }
}

@Composable
private fun ResultsText(text: String, modifier: Modifier = Modifier, title: String? = null) {
    // The text block takes half the available width and sits 12dp below the content above it.
    Column(
        modifier = modifier.fillMaxWidth(0.5f).padding(top = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // bodyLarge applies to both the optional title and the body text.
        ProvideTextStyle(MaterialTheme.typography.bodyLarge) {
            title?.let {
                Text(text = it, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            }
            Text(text = text, textAlign = TextAlign.Center)
        }
    }
}
