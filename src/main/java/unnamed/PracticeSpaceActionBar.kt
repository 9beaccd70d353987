/*
 * Renders practiceSpace with a null first argument, the Empty practice state and EmptyState
 * content, passing the flags false and true and three private click handlers.
 */
package unnamed

import androidx.compose.runtime.Composable
import unnamed.PracticeRecommendations.PracticeState

object PracticeSpaceActionBar {
    private fun onFirstActionClick() {}

    private fun onSecondActionClick() {}

    private fun onThirdActionClick() {}

    @Composable
    fun RenderActionBar() {
        practiceSpace(
            null, PracticeState.Empty, PracticeContentState.EmptyState,
            ::onFirstActionClick, false, true,
            ::onSecondActionClick, ::onThirdActionClick
        )
    }
}
