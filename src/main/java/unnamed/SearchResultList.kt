/*
 * Shows search results as a lazy list of tappable rows, each with a type icon, the match text with
 * the search term highlighted, and a dimmed title. A tapped row passes its wrapper to the caller.
 * The list opens at a given index, calls onScrollToBottom when isScrolledToBottom turns true, and
 * reports the first visible index once scrolling pauses.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.course.tree.models.ContentItemType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

@Composable
fun SearchResultItem(
  searchResultWrapper: ContentSearchResultWrapper,
  content: String,
  searchTerm: String,
  onSearchResultClicked: (ContentSearchResultWrapper) -> Unit,
  modifier: Modifier = Modifier,
) {
  // The title and type come from the resolved page item, while the text shown comes from the
  // separate content parameter.
  val pageItem = searchResultWrapper.resolvePageItem()
  val title = pageItem.title
  val type = pageItem.type
  // Markup is stripped before the text reaches the highlighter.
  val strippedContent = HtmlUtils.stripHtmlPreserveWhiteSpace(content)

  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(16.dp),
    modifier = modifier
      .padding(16.dp)
      .testTag("listItemTag")
      .clickable { onSearchResultClicked.invoke(searchResultWrapper) }
  ) {
    // The icon is found by mapping the type's server name back to a ContentItemType.
    Image(
      painter = painterResource(
        ContentItemType.getModuleTypeIconResId(
          ContentItemType.fromServerName(
            type.serverName
          )
        )
      ),
      contentDescription = ContentItemType.getTalkBackText(type)
    )
    Column(Modifier.fillMaxWidth()) {
      ContentSearchSpannableText(strippedContent, searchTerm)
      Text(
        text = title,
        modifier = Modifier.alpha(0.5F),
        fontSize = 10.sp
      )
    }
  }
}

@Composable
fun SearchResultList(
  dataList: List<ContentSearchResultWrapper>,
  onScrollToBottom: () -> Unit,
  searchTerm: String,
  onSearchResultClicked: (ContentSearchResultWrapper) -> Unit,
  saveScrollPosition: (Int) -> Unit,
  scrollPosition: Int,
  modifier: Modifier = Modifier
) {
  // The start index is read only when the state is first remembered, so later changes to
  // scrollPosition do not move the list.
  val lazyListState = rememberLazyListState(initialFirstVisibleItemIndex = scrollPosition)

  val isAtBottom by lazyListState.isScrolledToBottom()

  // Keyed on isAtBottom, this effect restarts only when the flag changes, so reaching the bottom
  // fires once, and scrolling away and back fires again.
  LaunchedEffect(isAtBottom) {
    if (isAtBottom) {
      onScrollToBottom()
    }
  }

  LazyColumn(
    state = lazyListState,
    modifier = modifier
      .fsUnmask()
      .fillMaxHeight()
      .testTag("searchResultListTag")
  ) {
    items(dataList) { item ->
      SearchResultItem(
        searchResultWrapper = item,
        content = item.searchResult.content,
        searchTerm = searchTerm,
        onSearchResultClicked = onSearchResultClicked,
        modifier = Modifier.padding(horizontal = 16.dp)
      )
      Divider()
    }
  }

  // Persist the first visible index once scrolling has settled
  LaunchedEffect(lazyListState) {
    // Indices arriving less than 500 ms apart are dropped, so a fling past items 3 to 12 saves
    // only 12.
    snapshotFlow { lazyListState.firstVisibleItemIndex }
      .debounce { 500L }
      .collectLatest { visibleItemIndex ->
        saveScrollPosition.invoke(visibleItemIndex)
      }
  }
}
