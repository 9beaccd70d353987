/*
 * Hosts the practice tab's two-screen navigation, starting at the practice space. It also collects
 * the recommendations' route flow: the concept review goes to the caller, and any other route is
 * navigated inside this graph. Both screens share the content state and loading flags, which are
 * collected once above the NavHost. Refresh on the practice space reloads both recommendations and
 * content, while the course review reloads content only.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.belrelor.android.app.ace_practice.presentation.navigator.PracticeRoutes

/**
 * The personalised practice tab: the practice space first; its chapters card opens the page list
 * of the course (back returns), its concepts card opens the review of the recommended concepts
 * through [onReviewConcepts] once the recommendations' routes say so.
 */
@Composable
fun PracticeNavigation(
    practiceViewModel: PracticeViewModel,
    recommendations: PracticeRecommendations,
    onStartPractice: (PracticeContent) -> Unit,
    onReviewConcepts: () -> Unit,
) {
    // Remembered, so the back stack survives recomposition; the effect below navigates with it.
    val navController = rememberNavController()
    // Keyed on recommendations, so one collector runs across recompositions; a new recommendations
    // object restarts it, and leaving composition cancels it.
    LaunchedEffect(recommendations) {
        recommendations.routeFlow.collect { route ->
            if (route == PracticeRoutes.REVIEW_CONCEPTS) onReviewConcepts() else navController.navigate(route.route)
        }
    }
    val practiceState by practiceViewModel.stateFlow.collectAsStateWithLifecycle()
    val isRefreshingContent by practiceViewModel.loadingFlow.collectAsStateWithLifecycle()
    NavHost(navController = navController, startDestination = PracticeRoutes.PRACTICE.route) {
        composable(PracticeRoutes.PRACTICE.route) {
            // Collected inside the destination, so these are read only while the practice space is
            // composed.
            val recommendationState by recommendations.stateFlow.collectAsStateWithLifecycle()
            val isRefreshingRecommendations by recommendations.loadingFlow.collectAsStateWithLifecycle()
            val details by recommendations.courseDetailsFlow.collectAsStateWithLifecycle()
            // Shows refreshing while either source loads, so finished content with pending
            // recommendations still shows true.
            PracticeSpace(
                details = details,
                practiceRecommendationState = recommendationState,
                practiceContentTabState = practiceState.toContentState(),
                onRefresh = {
                    recommendations.refresh()
                    practiceViewModel.refreshContent()
                },
                isRefreshing = isRefreshingContent || isRefreshingRecommendations,
                isReviewConceptsEnabled = recommendations.reviewConceptsData != null,
                onReviewConceptsClicked = recommendations::openReviewConcepts,
                onReviewCourseClicked = recommendations::openReviewCourse,
            )
        }
        // Reached only through a route from routeFlow; back pops to the practice space.
        composable(PracticeRoutes.REVIEW_COURSE.route) {
            AcePracticeScreen(
                practiceContentState = practiceState.toContentState(),
                onRefresh = practiceViewModel::refreshContent,
                isRefreshing = isRefreshingContent,
                onStartPractice = onStartPractice,
            )
        }
    }
}
