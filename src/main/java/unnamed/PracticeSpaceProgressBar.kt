/*
 * Renders practiceSpace with the Error practice state and ErrorState content. Otherwise it passes
 * the same null, false and true arguments as the options and action bars.
 */
package unnamed

import androidx.compose.runtime.Composable
import unnamed.PracticeRecommendations.PracticeState

object PracticeSpaceProgressBar {
    private fun onFirstProgressClick() {}

    private fun onSecondProgressClick() {}

    private fun onThirdProgressClick() {}

    @Composable
    fun RenderProgressBar() {
        practiceSpace(
            null, PracticeState.Error, PracticeContentState.ErrorState,
            ::onFirstProgressClick, false, true,
            ::onSecondProgressClick, ::onThirdProgressClick
        )
    }
}
