package unnamed

import androidx.compose.runtime.snapshotFlow

internal class NpsSurveyState(
    private val screen: ObservableValue<OnboardingScreen>,
    private val selection: ObservableValue<Int>,
    private val npsComment: NpsCommentStore,
    private val enableSubmit: ObservableValue<Boolean>,
    private val questionList: List<String>
) : Startable2 {

    override suspend fun start() {
        // Emits again whenever either value changes, so a screen change alone also re-runs the
        // check.
        snapshotFlow { selection.value to screen.value }
            .collect { (selectedIndex, currentScreen) ->
                if (currentScreen != OnboardingScreen.Question2Screen) return@collect
                if (selectedIndex >= 0) {
                    // selectedIndex must be below questionList.size here, or the lookup throws
                    // IndexOutOfBoundsException.
                    npsComment.selectQuestion(questionList[selectedIndex])
                }
                // Submit is enabled for any selection other than -1.
                enableSubmit.value = selectedIndex != -1
            }
    }
}
