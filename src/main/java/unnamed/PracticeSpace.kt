/*
 * Shows the practice tab of a course inside a pull-to-refresh scaffold. The code first merges the
 * recommendation state and the content-tab state into one of four load states. It then shows an
 * empty message, an error with a retry button, a centred spinner, or the practice cards. When
 * content has loaded, a banner sits above a grid that has one column on phones and two elsewhere.
 * The concept-review card is added only when recommendations have loaded, while the chapter card
 * is always added. Retry and pull-to-refresh both call the same onRefresh callback.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.courses.models.CourseBaseDetails

@Composable
fun PracticeSpace(
    details: CourseBaseDetails?,
    practiceRecommendationState: PracticeRecommendations.PracticeState,
    practiceContentTabState: PracticeContentState,
    onRefresh: () -> Unit,
    isRefreshing: Boolean,
    isReviewConceptsEnabled: Boolean,
    onReviewConceptsClicked: () -> Unit,
    onReviewCourseClicked: () -> Unit
) {
    // The load state is worked out once per composition, so the top bar and the body always agree.
    // For example, recommendations Loading with a ContentState tab gives Loading, and
    // recommendations Error with an EmptyState tab gives Empty, because empty is checked first.
    val loadState = resolveContentState(
        practiceRecommendationState = practiceRecommendationState,
        practiceContentTabState = practiceContentTabState
    )

    RefreshableScaffold(
        onRefresh = onRefresh,
        isRefreshing = isRefreshing,
        appBarTitle = {
            if (loadState !is PracticeLoadState.Loading && !isLandscapePhone()) {
                CourseTopBar(
                    title = ComposeResources.string(StringIds.bottom_bar_ace_practice),
                    subtitle = details?.name.orEmpty(),
                    subtitle2 = details?.courseCode.orEmpty()
                )
            }
        }
    ) {
        when (loadState) {
            PracticeLoadState.Empty -> emptyScreen(
                messageResId = StringIds.no_items_are_available_to_practice_right_now,
                messageResId2 = StringIds.take_a_break,
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentSize(Alignment.Center)
                    .verticalScroll(rememberScrollState())
            )

            PracticeLoadState.Error -> {
                // The retry button goes through onRefresh, the same path as pull-to-refresh, so a
                // reload always starts from a single callback.
                ErrorContent(
                    painter = PainterResources.painter(DrawableIds.ic_load_fail_image),
                    contentDescription = ComposeResources.string(StringIds.error_image),
                    title = ComposeResources.string(StringIds.nc_error_title),
                    message = ComposeResources.string(StringIds.nc_error_message),
                    action = ErrorAction(
                        content = PracticeSpaceComposables.errorRetryLambda,
                        onClick = { onRefresh() }
                    ),
                    modifier = Modifier.fillMaxSize()
                )
            }

            PracticeLoadState.Loaded -> {
                // Only the recommendation state is passed on, because the content-tab state has
                // already served its purpose in choosing Loaded.
                PracticeScreenContent(
                    practiceRecommendationState = practiceRecommendationState,
                    onReviewConceptsClicked = onReviewConceptsClicked,
                    onReviewCourseClicked = onReviewCourseClicked,
                    isReviewConceptsEnabled = isReviewConceptsEnabled
                )
            }

            PracticeLoadState.Loading -> {
                Box(modifier = Modifier.fillMaxSize()) {
                    ProgressIndicator(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }
    }
}

@Composable
private fun PracticeScreenContent(
    practiceRecommendationState: PracticeRecommendations.PracticeState,
    onReviewConceptsClicked: () -> Unit,
    onReviewCourseClicked: () -> Unit,
    isReviewConceptsEnabled: Boolean
) {
    Column(
        modifier = Modifier.padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This uses the same landscape-phone check as the top bar, so both are hidden together in
        // that orientation.
        if (!isLandscapePhone()) {
            PracticeBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
            )
        }
        // When isPhone() is true the grid has one column and the cards stack. Otherwise there are
        // two columns and the two cards sit side by side.
        LazyVerticalGrid(columns = GridCells.Fixed(if (isPhone()) 1 else 2)) {
            addLazyGridItems(
                practiceRecommendationState = practiceRecommendationState,
                onReviewConceptsClicked = onReviewConceptsClicked,
                isReviewConceptsEnabled = isReviewConceptsEnabled,
                onReviewCourseClicked = onReviewCourseClicked
            )
        }
    }
}

private fun LazyGridScope.addLazyGridItems(
    practiceRecommendationState: PracticeRecommendations.PracticeState,
    onReviewConceptsClicked: () -> Unit,
    isReviewConceptsEnabled: Boolean,
    onReviewCourseClicked: () -> Unit
) {
    // In any recommendation state other than Loaded, this card is skipped and the grid holds only
    // the chapter card.
    if (practiceRecommendationState is PracticeRecommendations.PracticeState.Loaded) {
        item {
            // Only this card takes an enabled flag and the 36.dp padding. The chapter card uses
            // PracticeCard's defaults for both.
            PracticeCard(
                title = StringIds.review_challenging_concepts,
                description = StringIds.brush_up_on_the_concepts_you_struggled_with,
                buttonText = StringIds.review_concepts,
                icon = DrawableIds.archery,
                onClick = onReviewConceptsClicked,
                enabled = isReviewConceptsEnabled,
                padding = 36.dp
            )
        }
    }
    item {
        PracticeCard(
            title = StringIds.review_chapters,
            description = StringIds.reflect_on_what_you_ve_learned_so_far,
            buttonText = StringIds.select_chapter,
            icon = DrawableIds.top_hat,
            onClick = onReviewCourseClicked
        )
    }
}

// Empty content wins over everything; errors win over loading; anything unrecognised is treated as an error.
private fun resolveContentState(
    practiceRecommendationState: PracticeRecommendations.PracticeState,
    practiceContentTabState: PracticeContentState
): PracticeLoadState = when {
    // Because this is checked first, an empty content tab shows the empty screen even when
    // recommendations have failed or are still loading.
    practiceContentTabState is PracticeContentState.EmptyState -> PracticeLoadState.Empty
    practiceRecommendationState is PracticeRecommendations.PracticeState.Error ||
        practiceContentTabState is PracticeContentState.ErrorState -> PracticeLoadState.Error
    practiceRecommendationState is PracticeRecommendations.PracticeState.Loading ||
        practiceContentTabState is PracticeContentState.LoadingState -> PracticeLoadState.Loading
    // This branch is reached only when neither state reports an error or loading. Any content-tab
    // state not matched above falls through to Error.
    practiceContentTabState is PracticeContentState.ContentState -> PracticeLoadState.Loaded
    else -> PracticeLoadState.Error
}

/** PracticeSpace under the name the practice space's previews call it by. */
@Composable
fun practiceSpace(
    details: CourseBaseDetails?,
    practiceRecommendationState: PracticeRecommendations.PracticeState,
    practiceContentTabState: PracticeContentState,
    onRefresh: () -> Unit,
    isRefreshing: Boolean,
    isReviewConceptsEnabled: Boolean,
    onReviewConceptsClicked: () -> Unit,
    onReviewCourseClicked: () -> Unit
) {
    // Every argument is forwarded by position, in the same order as PracticeSpace's parameters, so
    // any change to either parameter list must be mirrored here.
    PracticeSpace(
        details, practiceRecommendationState, practiceContentTabState, onRefresh, isRefreshing,
        isReviewConceptsEnabled, onReviewConceptsClicked, onReviewCourseClicked
    )
}
