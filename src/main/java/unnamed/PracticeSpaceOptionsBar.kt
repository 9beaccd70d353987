/*
 * Renders practiceSpace with the Error practice state and LoadingState content, passing a null
 * first argument, the flags false and true, and three private handlers.
 */
package unnamed

import androidx.compose.runtime.Composable
import unnamed.PracticeRecommendations.PracticeState

object PracticeSpaceOptionsBar {
    private fun onFirstOptionClick() {}

    private fun onSecondOptionClick() {}

    private fun onThirdOptionClick() {}

    @Composable
    fun RenderOptionsBar() {
        practiceSpace(
            null, PracticeState.Error, PracticeContentState.LoadingState,
            ::onFirstOptionClick, false, true,
            ::onSecondOptionClick, ::onThirdOptionClick
        )
    }
}
