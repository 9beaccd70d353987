/*
 * Observes the selected index and the current screen as one pair and reacts only on
 * Question2Screen. There it passes the chosen question to the comment store and toggles submit.
 * start suspends for as long as collection runs.
 */
package unnamed

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class NpsSurveyState(
    private val screen: MutableStateFlow<OnboardingScreen>,
    private val selection: MutableStateFlow<Int>,
    private val npsComment: NpsCommentStore,
    private val enableSubmit: MutableStateFlow<Boolean>,
    private val questionList: List<String>
) : SuspendingStartable {

    override suspend fun start() {
        snapshotFlow { selection.value to screen.value }
            .collect { (selectedIndex, currentScreen) ->
                if (currentScreen != OnboardingScreen.Question2Screen) return@collect
                // A negative index skips the lookup, but submit stays enabled for any index except
                // -1. For example, index 2 selects questionList[2] and enables submit, while -1
                // disables it. An index at or past the list size throws.
                if (selectedIndex >= 0) {
                    npsComment.selectQuestion(questionList[selectedIndex])
                }
                enableSubmit.value = selectedIndex != -1
            }
    }
}
