/*
 * Builds a paged "what's new" screen: a scaffold with a heading and close action, a horizontal
 * pager whose pages the caller draws, a row of dots showing the current page, and back and next
 * buttons. One PagerState, created inside WhatsNewLayout, drives the pager, the dots and both
 * buttons, so a swipe or a button tap moves all of them together. The buttons scroll the pager by
 * launching coroutines in a remembered scope, because animateScrollToPage suspends. On the last
 * page the next button calls onClose.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import kotlinx.coroutines.launch

/**
 * Draws one box per page in a row. With the defaults, the dots are 8dp circles spaced 8dp apart,
 * and inactive dots use the active color at 30% alpha.
 */
@Composable
public fun HorizontalPagerIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    activeColor: Color = MaterialTheme.colorScheme.primary,
    inactiveColor: Color = activeColor.copy(alpha = 0.3f),
    indicatorWidth: Dp = 8.dp,
    indicatorHeight: Dp = indicatorWidth,
    indicatorSpacing: Dp = indicatorWidth,
    indicatorShape: Shape = CircleShape,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(indicatorSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // If pageCount is zero or negative, the range is empty and no dots are drawn; pageCount is
        // not checked against the pager's own page count.
        for (iteration in 0 until pageCount) {
            // The dot of the current page uses the active color
            val isCurrent = iteration == pagerState.currentPage
            Box(
                Modifier
                    .size(indicatorWidth, indicatorHeight)
                    .background(if (isCurrent) activeColor else inactiveColor, indicatorShape)
            )
        }
    }
}

@Composable
public fun WhatsNewLayout(
    pageCount: Int,
    modifier: Modifier = Modifier,
    heading: String,
    onClose: () -> Unit,
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    // The scope is kept across recompositions so that click handlers can launch the suspending
    // scroll calls.
    val scope = rememberCoroutineScope()
    Scaffold(
        modifier = modifier.fsUnmask(),
        topBar = {
            TopHatAppBar(
                title = { Text(heading) },
                navigationIcon = {},
                actions = { CloseButton(onClose) },
            )
        },
    ) { paddingValues ->
        Box(Modifier.padding(paddingValues)) {
            // The same pageCount feeds the pager, the dots and the last-page test, so all three
            // agree on how many pages there are.
            val pagerState = rememberPagerState { pageCount }
            Column(
                Modifier
                    .padding(top = 36.dp, bottom = 28.dp)
                    .fillMaxWidth()
            ) {
                // weight(1f) gives the pager all the height left in the column, which keeps the
                // dots below it.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f),
                ) { page ->
                    Box(Modifier.padding(horizontal = 36.dp)) {
                        pageContent(page)
                    }
                }
                HorizontalPagerIndicator(pagerState, pageCount, Modifier.align(Alignment.CenterHorizontally))
            }

            // isFirst makes the third argument false only on page 0, the one page where
            // currentPage - 1 would be -1.
            val isFirst = pagerState.currentPage == 0
            PlainButton(
                launchAction(scope) { pagerState.animateScrollToPage(pagerState.currentPage - 1) },
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                !isFirst,
            ) {
                Text(stringResource(R.string.whats_new_back))
            }

            // For example, with pageCount 3, isLast is true only when currentPage is 2.
            val isLast = pagerState.currentPage == pageCount - 1
            // On the last page the button closes the screen, otherwise it moves to the next page
            PlainButton(
                {
                    when (isLast) {
                        true -> onClose()
                        // currentPage is read when the button is tapped, not when it is composed,
                        // so the target is always the page after the one showing.
                        false -> scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                    }
                },
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(horizontal = 20.dp, vertical = 12.dp),
            ) {
                // The label uses the same isLast test as the click handler, so the text always
                // matches what the tap will do.
                val textRes = when (isLast) {
                    true -> R.string.whats_new_got_it
                    false -> R.string.whats_new_next
                }
                Text(stringResource(textRes), color = MaterialTheme.customColors.actionText)
            }
        }
    }
}
