/*
 * Watches the selected position and the current screen together. Only on the first question screen
 * does it copy the chosen question text into the comment store and toggle submit, and start
 * suspends for as long as it keeps collecting.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

class NpsSurveyCollector(
    private val screen: MutableState<OnboardingScreen>,
    private val selection: MutableState<Int>,
    private val npsComment: NpsCommentStore,
    private val enableSubmit: MutableState<Boolean>,
    private val questionList: List<String>,
) : SuspendingStartable {

    override suspend fun start() {
        snapshotFlow { selection.value to screen.value }.collect { (pos, onboardingScreen) ->
            if (onboardingScreen != OnboardingScreen.Question1Screen) {
                return@collect
            }
            if (pos >= 0) {
                npsComment.setText(questionList[pos])
            }
            // A position of -1 disables submit and leaves the stored text as it was; for example,
            // position 2 stores questionList[2] and enables submit.
            enableSubmit.value = pos != -1
        }
    }
}
