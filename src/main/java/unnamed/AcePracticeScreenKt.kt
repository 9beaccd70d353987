/*
 * Renders the practice screen from a PracticeContentState. AcePracticeScreen wraps
 * AcePracticeContent in AcePracticeComposables.screenContent along with the refresh callback and
 * flag. AcePracticeContent then shows one of four views, chosen by the state. A second
 * AcePracticeContent overload takes the view model's PracticeState and converts it with
 * toContentState before delegating, so both entry points share one branching. Loaded content goes
 * to a list whose items start practice through onStartPractice, and the error case shows a button
 * that calls onRefresh.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AcePracticeScreen(
    practiceContentState: PracticeContentState,
    onRefresh: () -> Unit,
    isRefreshing: Boolean,
    onStartPractice: (PracticeItem) -> Unit
) {
    // The refresh callback and flag go to screenContent, and onRefresh is passed again to the
    // inner content so that the error branch can also call it.
    AcePracticeComposables.screenContent(
        onRefresh = onRefresh,
        isRefreshing = isRefreshing,
        {}
    ) {
        AcePracticeContent(
            practiceContentState = practiceContentState,
            onRefresh = onRefresh,
            onStartPractice = onStartPractice
        )
    }
}

@Composable
fun AcePracticeContent(
    practiceContentState: PracticeContentState,
    onRefresh: () -> Unit,
    onStartPractice: (PracticeItem) -> Unit
) {
    Box(Modifier) {
        // The when covers all four states that toContentState can produce; ContentState and
        // ErrorState are matched with is, while the other two are matched by identity.
        when (practiceContentState) {
            is PracticeContentState.ContentState -> {
                AcePracticeScreenLoaded(
                    practiceContent = practiceContentState.content,
                    onStartPractice = onStartPractice
                )
            }

            PracticeContentState.EmptyState -> {
                // The empty message is centred and made scrollable; its scroll state is
                // remembered, so the offset survives recomposition.
                emptyScreen(
                    StringIds.no_items_are_available_to_practice_right_now,
                    StringIds.take_a_break,
                    Modifier
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.Center)
                        .verticalScroll(rememberScrollState())
                )
            }

            is PracticeContentState.ErrorState -> {
                RefreshButton(onRefresh = onRefresh)
            }

            PracticeContentState.LoadingState -> {
                // Modifier.align is available here only because this call sits inside the Box
                // scope, and it centres the spinner in the box.
                IndeterminateProgressBar(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

/** The screen for the practice view model's state, which tells the same four cases. */
@Composable
fun AcePracticeContent(
    state: PracticeViewModel.PracticeState,
    onRefresh: () -> Unit,
    onStartPractice: (PracticeItem) -> Unit
) {
    AcePracticeContent(state.toContentState(), onRefresh, onStartPractice)
}

/**
 * Maps each view model state one to one: Loading, Empty and Error go to their content-state
 * counterparts, and Loaded becomes a ContentState carrying the same content list.
 */
fun PracticeViewModel.PracticeState.toContentState(): PracticeContentState = when (this) {
    PracticeViewModel.PracticeState.Loading -> PracticeContentState.LoadingState
    PracticeViewModel.PracticeState.Empty -> PracticeContentState.EmptyState
    PracticeViewModel.PracticeState.Error -> PracticeContentState.ErrorState
    is PracticeViewModel.PracticeState.Loaded -> PracticeContentState.ContentState(content)
}

@Composable
fun AcePracticeScreenLoaded(
    practiceContent: List<PracticeContent>,
    onStartPractice: (PracticeContent) -> Unit,
) {
    Column {
        // The second argument is always an empty array here.
        PracticeContentList(practiceContent, arrayOf(), onStartPractice)
    }
}

@Composable
fun PracticeBanner(modifier: Modifier) {
    // The card's background comes from the app theme's cardBackground colour rather than the
    // Material default.
    val colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground)
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = colors,
    ) {
    }
}
