package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun AcePracticeScreen(
    practiceContentState: AcePracticeContentState.PracticeContentState,
    onRefresh: () -> Unit,
    isRefreshing: Boolean,
    onStartPractice: (PracticeItem) -> Unit
) {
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
    practiceContentState: AcePracticeContentState.PracticeContentState,
    onRefresh: () -> Unit,
    onStartPractice: (PracticeItem) -> Unit
) {
    Box(Modifier) {
        when (practiceContentState) {
            is AcePracticeContentState.PracticeContentState.ContentState -> {
                // Each state draws exactly one child inside the Box, and only a loaded state can
                // start practice.
                AcePracticeScreenLoaded(
                    content = practiceContentState.content,
                    onStartPractice = onStartPractice
                )
            }

            AcePracticeContentState.PracticeContentState.EmptyState -> {
                // fillMaxWidth then wrapContentSize centres the message horizontally;
                // verticalScroll lets long text scroll instead of being clipped.
                emptyScreen(
                    StringIds.no_items_are_available_to_practice_right_now,
                    StringIds.take_a_break,
                    Modifier
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.Center)
                        .verticalScroll(rememberScrollState())
                )
            }

            is AcePracticeContentState.PracticeContentState.ErrorState -> {
                // An error offers only a retry through onRefresh and shows no error details.
                RefreshButton(onRefresh = onRefresh)
            }

            AcePracticeContentState.PracticeContentState.LoadingState -> {
                // align works here only because this call sits inside the Box scope.
                IndeterminateProgressBar(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}
